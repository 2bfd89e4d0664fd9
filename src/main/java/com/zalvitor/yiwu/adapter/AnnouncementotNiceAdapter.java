/*
 * Shows notice records as rows with an article title and its update date, and opens NoticeDetails
 * with the article content when a row is tapped. The constructor takes its record list from the
 * NoticeBean, and addRecords grows that same list when more pages arrive. onBindViewHolder sets
 * the click handler first, then has the holder fill its views from the record at that position.
 */
package com.zalvitor.yiwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.activity.NoticeDetails;
import com.zalvitor.yiwu.bean.NoticeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnnouncementotNiceAdapter extends RecyclerView.Adapter {

    private NoticeBean mNoticeBean;
    private List<NoticeBean.RecordsBean> mRecords;
    private Context mContext;

    public List<NoticeBean.RecordsBean> getRecords() {
        return mRecords;
    }
    /**
     * Appends to the list taken from the bean but does not notify the RecyclerView, so the caller
     * must request a refresh before new rows appear. The list must be non-null, which holds only
     * when the bean supplied one.
     */
    public void addRecords(List<NoticeBean.RecordsBean> records) {
        mRecords.addAll(records);
    }

    public AnnouncementotNiceAdapter(Context context, NoticeBean noticeBean) {
        mNoticeBean = noticeBean;
        mContext = context;
        mRecords = mNoticeBean.getRecords();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.announcement_notice, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder realHolder = (MyViewHolder) holder;
        // The content is read at bind time and captured by the listener, so a tap opens the text
        // this row was bound with.
        final String content = mRecords.get(position).getArticle().getContent();

        realHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDetails.startNoticeDetails(mContext,content);
            }
        });
        realHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows; a list of three records gives three.
        return mRecords != null && mRecords.size() != 0 ? mRecords.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvTime;
        ImageButton mIbNext;

        MyViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvTime = view.findViewById(R.id.tv_time);
            mIbNext = view.findViewById(R.id.ib_next);
        }

        public void setData(int position) {
                NoticeBean.RecordsBean.ArticleBean article = mRecords.get(position).getArticle();

                mTvTitle.setText(article.getTitle());

                // Date reads the update time as milliseconds since the epoch. The pattern prints
                // year, month and day joined by slashes, in the device's default time zone.
                Date date = new Date(article.getUpdateTime());
                SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd");
                mTvTime.setText(sd.format(date));
        }

    }
}
