package com.bigkoo.snappingstepper;

public final class R {
	public static final class attr {
		public static final int max = 0x7f010150;
		public static final int min = 0x7f01014f;
		public static final int mode = 0x7f010154;
		public static final int step = 0x7f010152;
		public static final int stepper_background = 0x7f010155;
		public static final int stepper_buttonBackground = 0x7f010156;
		public static final int stepper_contentBackground = 0x7f010157;
		public static final int stepper_contentTextColor = 0x7f010158;
		public static final int stepper_contentTextSize = 0x7f010159;
		public static final int stepper_leftButtonBackground = 0x7f01015a;
		public static final int stepper_leftButtonResources = 0x7f01015c;
		public static final int stepper_rightButtonBackground = 0x7f01015b;
		public static final int stepper_rightButtonResources = 0x7f01015d;
		public static final int text = 0x7f010153;
		public static final int value = 0x7f010151;
	}
	public static final class color {
		public static final int cl_snappingstepper_button_normal = 0x7f0c0018;
		public static final int cl_snappingstepper_button_press = 0x7f0c0019;
		public static final int cl_snappingstepper_text = 0x7f0c001a;
		public static final int cl_snappingstepper_text_bg = 0x7f0c001b;
	}
	public static final class dimen {
		public static final int snappingstepper_padding_button = 0x7f0800ba;
		public static final int snappingstepper_textSize = 0x7f0800bb;
		public static final int snappingstepper_width_button = 0x7f0800bc;
	}
	public static final class drawable {
		public static final int ic_snappingstepper_minus = 0x7f02007d;
		public static final int ic_snappingstepper_plus = 0x7f02007e;
		public static final int sl_snappingstepper_button = 0x7f0200ab;
	}
	public static final class id {
		public static final int auto = 0x7f0d0035;
		public static final int custom = 0x7f0d004e;
		public static final int ivStepperMinus = 0x7f0d015e;
		public static final int ivStepperPlus = 0x7f0d015f;
		public static final int tvStepperContent = 0x7f0d0160;
	}
	public static final class layout {
		public static final int view_snappingstepper = 0x7f040070;
	}
	public static final class string {
		public static final int app_name = 0x7f070021;
	}
	public static final class styleable {
		public static final int[] SnappingStepper = { 0x7f01014f, 0x7f010150, 0x7f010151, 0x7f010152, 0x7f010153, 0x7f010154, 0x7f010155, 0x7f010156, 0x7f010157, 0x7f010158, 0x7f010159, 0x7f01015a, 0x7f01015b, 0x7f01015c, 0x7f01015d };
		public static final int SnappingStepper_max = 1;
		public static final int SnappingStepper_min = 0;
		public static final int SnappingStepper_mode = 5;
		public static final int SnappingStepper_step = 3;
		public static final int SnappingStepper_stepper_background = 6;
		public static final int SnappingStepper_stepper_buttonBackground = 7;
		public static final int SnappingStepper_stepper_contentBackground = 8;
		public static final int SnappingStepper_stepper_contentTextColor = 9;
		public static final int SnappingStepper_stepper_contentTextSize = 10;
		public static final int SnappingStepper_stepper_leftButtonBackground = 11;
		public static final int SnappingStepper_stepper_leftButtonResources = 13;
		public static final int SnappingStepper_stepper_rightButtonBackground = 12;
		public static final int SnappingStepper_stepper_rightButtonResources = 14;
		public static final int SnappingStepper_text = 4;
		public static final int SnappingStepper_value = 2;
	}
}
