package com.zalbefen.ecaue;

public final class R {
	public static final class anim {
		public static final int slide_in_from_bottom = 0x7f040000;
		public static final int slide_in_from_top = 0x7f040001;
		public static final int slide_out_to_bottom = 0x7f040002;
		public static final int slide_out_to_top = 0x7f040003;
	}
	public static final class attr {
		/**  按钮字体大小 
         */
		public static final int btnTextSize = 0x7f010003;
		/**  按钮宽度 
 <p>May be an integer, such as "100".
           
<p>May be a floating point value, such as "1.2".
         */
		public static final int btnWidth = 0x7f010000;
		/**  TextView的宽度 
 <p>May be an integer, such as "100".
           
<p>May be a floating point value, such as "1.2".
         */
		public static final int tvWidth = 0x7f010001;
		/**  TextView的字体大小 
 <p>May be an integer, such as "100".
           
<p>May be a floating point value, such as "1.2".
         */
		public static final int tvTextSize = 0x7f010002;
		/**  拐角的半径设置多少？ 
 <p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
<p>May be a reference to another resource, in the form "@[package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int riv_corner_radius = 0x7f010004;
		/**  单独的控制四个角的半径，包括 左上，右上，左下，右下 
 <p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
<p>May be a reference to another resource, in the form "@[package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int riv_corner_radius_top_left = 0x7f010005;
		/**  单独的控制四个角的半径，包括 左上，右上，左下，右下 
 <p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
<p>May be a reference to another resource, in the form "@[package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int riv_corner_radius_top_right = 0x7f010006;
		/**  单独的控制四个角的半径，包括 左上，右上，左下，右下 
 <p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
<p>May be a reference to another resource, in the form "@[package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int riv_corner_radius_bottom_left = 0x7f010007;
		/**  单独的控制四个角的半径，包括 左上，右上，左下，右下 
 <p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
<p>May be a reference to another resource, in the form "@[package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int riv_corner_radius_bottom_right = 0x7f010008;
		/**  描边的宽度。 
 <p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
<p>May be a reference to another resource, in the form "@[package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int riv_border_width = 0x7f010009;
		/**  描边的颜色。其中包括渐变色。 
 <p>May be a color value, in the form of "#rgb", "#argb", "#rrggbb", or "#aarrggbb".
<p>May be a reference to another resource, in the form "@[package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int riv_border_color = 0x7f01000a;
		/**  对于background是颜色的时候支持。 
 <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
</thead>
<tbody>
<tr><td><code>false</code></td><td>0</td><td></td></tr>
<tr><td><code>true</code></td><td>1</td><td></td></tr>
</tbody>
</table>
         */
		public static final int riv_mutate_background = 0x7f01000b;
		/**  是否是oval 
 <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
         */
		public static final int riv_oval = 0x7f01000c;
		/**  TileMode模式。 
 <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
</thead>
<tbody>
<tr><td><code>disabled</code></td><td>-2</td><td></td></tr>
<tr><td><code>clamp</code></td><td>0</td><td></td></tr>
<tr><td><code>repeat</code></td><td>1</td><td></td></tr>
<tr><td><code>mirror</code></td><td>2</td><td></td></tr>
</tbody>
</table>
         */
		public static final int riv_tile_mode = 0x7f01000d;
		/**  TileModeX的模式。 
 <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
</thead>
<tbody>
<tr><td><code>disabled</code></td><td>-2</td><td></td></tr>
<tr><td><code>clamp</code></td><td>0</td><td></td></tr>
<tr><td><code>repeat</code></td><td>1</td><td></td></tr>
<tr><td><code>mirror</code></td><td>2</td><td></td></tr>
</tbody>
</table>
         */
		public static final int riv_tile_mode_x = 0x7f01000e;
		/**  TileModeY的模式。 
 <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
</thead>
<tbody>
<tr><td><code>disabled</code></td><td>-2</td><td></td></tr>
<tr><td><code>clamp</code></td><td>0</td><td></td></tr>
<tr><td><code>repeat</code></td><td>1</td><td></td></tr>
<tr><td><code>mirror</code></td><td>2</td><td></td></tr>
</tbody>
</table>
         */
		public static final int riv_tile_mode_y = 0x7f01000f;
		/**  Horizontal separation between elements within the FlowLayout. 
 <p>May be an integer, such as "1" or some dimension, such as "1dip".
           
<p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
         */
		public static final int horizontalSpacing = 0x7f010010;
		/**  Vertical separation between elements within the FlowLayout. 
 <p>May be an integer, such as "1" or some dimension, such as "1dip".
           
<p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
         */
		public static final int verticalSpacing = 0x7f010011;
		/**  Setting this attribute to true for FlowLayout will force all child views to be filled to the full height of each line, e.g. the height of the tallest element in each line. 
 <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
         */
		public static final int fillLines = 0x7f010012;
		/**  Default sum of weights (non-baseline alignment). 
         */
		public static final int weightSum = 0x7f010013;
		/**  Default setting to description if a child requires weighted distribution. 
         */
		public static final int weightDefault = 0x7f010014;
		/**  Centers justified elements horizontally and vertically. 
         */
		public static final int centerJustified = 0x7f010015;
		/**  Causes this element to invoke a line break after it, so the next element is placed on a new line. 
 <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
         */
		public static final int layout_newLine = 0x7f010016;
		/**  Horizontal separation [override] between this and another element. 
 <p>May be an integer, such as "1" or some dimension, such as "1dip".
           
<p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
         */
		public static final int layout_horizontalSpacing = 0x7f010017;
		/**  Vertical separation [override] between this and another element (on the same line). 
 <p>May be an integer, such as "1" or some dimension, such as "1dip".
           
<p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
         */
		public static final int layout_verticalSpacing = 0x7f010018;
		/**  Relative weight of exterior space to be inserted at beginning/end of line. 
 <p>May be a floating point value, such as "1.2".
         */
		public static final int layout_weight = 0x7f010019;
		/**  If set then this child will be the sole occupant of the line. 
 <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
         */
		public static final int layout_centerJustified = 0x7f01001a;
		/**
 <p>Must be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int ptrRefreshableViewBackground = 0x7f01001b;
		/**
 <p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb", or "#aarrggbb".
<p>Must be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int ptrHeaderBackground = 0x7f01001c;
		/**
 <p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb", or "#aarrggbb".
<p>Must be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int ptrHeaderTextColor = 0x7f01001d;
		/**
 <p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb", or "#aarrggbb".
<p>Must be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int ptrHeaderSubTextColor = 0x7f01001e;
		/**
 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
           
<p>May be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
</thead>
<tbody>
<tr><td><code>disabled</code></td><td>0x0</td><td></td></tr>
<tr><td><code>pullFromStart</code></td><td>0x1</td><td></td></tr>
<tr><td><code>pullFromEnd</code></td><td>0x2</td><td></td></tr>
<tr><td><code>both</code></td><td>0x3</td><td></td></tr>
<tr><td><code>manualOnly</code></td><td>0x4</td><td></td></tr>
<tr><td><code>pullDownFromTop</code></td><td>0x5</td><td></td></tr>
<tr><td><code>pullUpFromBottom</code></td><td>0x6</td><td></td></tr>
</tbody>
</table>
         */
		public static final int ptrMode = 0x7f01001f;
		/**
 <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
         */
		public static final int ptrShowIndicator = 0x7f010020;
		/**
 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int ptrDrawable = 0x7f010021;
		/**
 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int ptrDrawableStart = 0x7f010022;
		/**
 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int ptrDrawableEnd = 0x7f010023;
		/**
 <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
         */
		public static final int ptrOverScroll = 0x7f010024;
		/**
 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int ptrHeaderTextAppearance = 0x7f010025;
		/**
 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int ptrSubHeaderTextAppearance = 0x7f010026;
		/**
 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int ptrAnimationStyle = 0x7f010027;
		/**
 <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
         */
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010028;
		/**
 <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
         */
		public static final int ptrListViewExtrasEnabled = 0x7f010029;
		/**
 <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
         */
		public static final int ptrRotateDrawableWhilePulling = 0x7f01002a;
		/**  is a ListView, the Background to use for the list. 
 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
           
<p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
         */
		public static final int ptrAdapterViewBackground = 0x7f01002b;
		/**
 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int ptrDrawableTop = 0x7f01002c;
		/**
 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int ptrDrawableBottom = 0x7f01002d;
		/**  The padding around the titles. 
 <p>May be an integer, such as "1" or some dimension, such as "1dip".
           
<p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
         */
		public static final int indicator_titlePadding = 0x7f01002e;
		/**  Padding for the left and right of the strip (used in Strip mode, when not expanded). 
 <p>May be an integer, such as "1" or some dimension, such as "1dip".
           
<p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
         */
		public static final int indicator_clipPadding = 0x7f01002f;
		/**  The default color of title text. 
 <p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb", or "#aarrggbb".
<p>Must be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int indicator_textColor = 0x7f010030;
		/**  The text size of title text. 
 <p>May be an integer, such as "1" or some dimension, such as "1dip".
           
<p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
         */
		public static final int indicator_textSizeNormal = 0x7f010031;
		/**  The text size of selected and top-visible title text. This is used in Stips mode only. 
 <p>May be an integer, such as "1" or some dimension, such as "1dip".
           
<p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
         */
		public static final int indicator_textSizeSelected = 0x7f010032;
		/**  Height of the footer strip in pixels. 
 <p>May be an integer, such as "1" or some dimension, such as "1dip".
           
<p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
         */
		public static final int indicator_footerLineHeight = 0x7f010033;
		/**  Default background color of the footer strip. 
 <p>May be a color value, in the form of "#rgb", "#argb", "#rrggbb", or "#aarrggbb".
<p>Must be a reference to another resource, in the form "@[+][package:]type/name" or to a theme attribute in the form "?[package:][type/]name".
         */
		public static final int indicator_footerColor = 0x7f010034;
		/**  The size of the pointing triangle in pixels. 
 <p>May be an integer, such as "1" or some dimension, such as "1dip".
           
<p>Must be a dimension value, which is a floating point number appended with a unit such as "14.5sp". Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
         */
		public static final int indicator_footerTriangleHeight = 0x7f010035;
	}

	public static final class color {
		/**  字符串文本 
         */
		public static final int lable_text_color = 0x7f060000;
		public static final int lable_red_text_color = 0x7f060001;
		public static final int lable_green_text_color = 0x7f060002;
		/**  ---------------默认背景色--------------- 
         */
		public static final int background = 0x7f060003;
		/**  ---------------分隔线--------------- 
         */
		public static final int default_divider = 0x7f060004;
		/**  blue
         */
		public static final int bluestart = 0x7f060005;
		public static final int bluecenter = 0x7f060006;
		public static final int blue = 0x7f060007;
		public static final int bluep = 0x7f06000a;
		public static final int bluepstart = 0x7f060008;
		public static final int bluepcenter = 0x7f060009;
		/**  yellow
         */
		public static final int yellowstart = 0x7f06000b;
		public static final int yellowcenter = 0x7f06000c;
		public static final int yellow = 0x7f06000d;
		public static final int yellowp = 0x7f060010;
		public static final int yellowpstart = 0x7f06000e;
		public static final int yellowpcenter = 0x7f06000f;
		/**  orage
         */
		public static final int oragestart = 0x7f060011;
		public static final int oragecenter = 0x7f060012;
		public static final int orage = 0x7f060013;
		public static final int oragep = 0x7f060016;
		public static final int oragepstart = 0x7f060014;
		public static final int oragepcenter = 0x7f060015;
		/**  green
         */
		public static final int greenstart = 0x7f060017;
		public static final int greencenter = 0x7f060018;
		public static final int green = 0x7f060019;
		public static final int greenp = 0x7f06001c;
		public static final int greenpstart = 0x7f06001a;
		public static final int greenpcenter = 0x7f06001b;
		/**  red
         */
		public static final int redstart = 0x7f06001d;
		public static final int redcenter = 0x7f06001e;
		public static final int red = 0x7f06001f;
		public static final int redp = 0x7f060022;
		public static final int redpstart = 0x7f060020;
		public static final int redpcenter = 0x7f060021;
		/**  gray
         */
		public static final int graystart = 0x7f060023;
		public static final int graycenter = 0x7f060024;
		public static final int gray = 0x7f060025;
		public static final int grayp = 0x7f060028;
		public static final int graypstart = 0x7f060026;
		public static final int graypcenter = 0x7f060027;
		/**  pink 
         */
		public static final int pinkstart = 0x7f060029;
		public static final int pinkcenter = 0x7f06002a;
		public static final int pink = 0x7f06002b;
		public static final int pinkp = 0x7f06002e;
		public static final int pinkpstart = 0x7f06002c;
		public static final int pinkpcenter = 0x7f06002d;
		/**  white 
         */
		public static final int white = 0x7f06002f;
		public static final int grey = 0x7f060030;
		public static final int btn_frame = 0x7f060031;
		public static final int btn_gradual = 0x7f060032;
		public static final int btn_disenabled = 0x7f060033;
		public static final int edit_focused_stroke = 0x7f060034;
		public static final int edit_noraml_stroke = 0x7f060035;
		public static final int edit_disabled_stroke = 0x7f060036;
		public static final int edit_focused_solid = 0x7f060037;
		public static final int edit_noraml_solid = 0x7f060038;
		public static final int edit_disabled_solid = 0x7f060039;
	}
	public static final class dimen {
		/**  页面内边距 
         */
		public static final int indicator_page_margin_width = 0x7f070000;
		public static final int indicator_right_padding = 0x7f070001;
		public static final int indicator_corner_radius = 0x7f070002;
		public static final int indicator_internal_padding = 0x7f070003;
		public static final int header_footer_left_right_padding = 0x7f070004;
		public static final int header_footer_top_bottom_padding = 0x7f070005;
		public static final int detail_fang_param = 0x7f070006;
		public static final int title_text_size = 0x7f070007;
		public static final int fabu_fang_param = 0x7f070008;
		public static final int label_title_size = 0x7f070009;
		public static final int label_info_size = 0x7f07000a;
		public static final int toptab_title_size = 0x7f07000b;
		public static final int label_cell_title_size = 0x7f07000c;
		public static final int label_cell_info_size = 0x7f07000d;
		public static final int button_title_size = 0x7f07000e;
		public static final int menu_text_size = 0x7f07000f;
		public static final int label_text_size = 0x7f070010;
		public static final int edit_text_size = 0x7f070011;
		public static final int main_buttom_margin = 0x7f070013;
		public static final int button_height = 0x7f070012;
		public static final int bottom_tab_padding_up = 0x7f070014;
		public static final int bottom_tab_padding_drawable = 0x7f070015;
		public static final int BasicTextSize = 0x7f070017;
		public static final int LargeTextSize = 0x7f070016;
		public static final int LargestTextSize = 0x7f07001b;
		public static final int TitleTextSize = 0x7f070018;
		public static final int SmallerTextSize = 0x7f07001a;
		public static final int SmallTextSize = 0x7f070019;
		public static final int ChattingTextSize = 0x7f07001c;
		public static final int ChattingContentMinHeight = 0x7f07001d;
		public static final int PreferenceItemHeight = 0x7f07001e;
		public static final int ConversationItemHeight = 0x7f07001f;
		public static final int LargeAvatarSize = 0x7f070020;
		public static final int txt_info_size = 0x7f070021;
		public static final int actionbar_height = 0x7f070022;
		public static final int bottombar_height = 0x7f070023;
		public static final int btn_height = 0x7f070024;
		public static final int status_height = 0x7f070025;
		public static final int textDefaultSize = 0x7f070026;
		public static final int fillet_radius = 0x7f070027;
		public static final int edit_corners_radius = 0x7f070028;
		public static final int edit_normal_stroke_size = 0x7f070029;
		public static final int edit_focused_stroke_size = 0x7f07002a;
		public static final int loading_bg_radius = 0x7f07002b;
		public static final int dialog_default_bg_radius = 0x7f07002c;
		public static final int textSize11 = 0x7f07002d;
		public static final int textSize12 = 0x7f07002e;
		public static final int textSize13 = 0x7f07002f;
		public static final int textSize14 = 0x7f070030;
		public static final int textSize15 = 0x7f070031;
		public static final int textSize16 = 0x7f070032;
		public static final int textSize17 = 0x7f070033;
		public static final int textSize18 = 0x7f070034;
		public static final int textSize19 = 0x7f070035;
		public static final int textSize20 = 0x7f070036;
		public static final int textSize21 = 0x7f070037;
		public static final int textSize22 = 0x7f070038;
		public static final int textSize23 = 0x7f070039;
		public static final int textSize24 = 0x7f07003a;
		public static final int textSize25 = 0x7f07003b;
		public static final int textSize26 = 0x7f07003c;
		public static final int textSize27 = 0x7f07003d;
		public static final int textSize28 = 0x7f07003e;
		public static final int textSize29 = 0x7f07003f;
		public static final int textSize30 = 0x7f070040;
	}
	public static final class drawable {
		public static final int app_pref_bg = 0x7f020000;
		public static final int bangzhu = 0x7f020001;
		public static final int btn_back = 0x7f020002;
		public static final int btn_bg_blue = 0x7f020003;
		public static final int btn_bg_green = 0x7f020004;
		public static final int btn_bg_orage = 0x7f020005;
		public static final int btn_bg_pink = 0x7f020006;
		public static final int btn_bg_red = 0x7f020007;
		public static final int btn_bg_yellow = 0x7f020008;
		public static final int btn_close = 0x7f020009;
		public static final int btn_hide = 0x7f02000a;
		public static final int btn_input_bg = 0x7f02000b;
		public static final int btn_item_white_bg = 0x7f02000c;
		public static final int btn_menu_translucent_bg = 0x7f02000d;
		public static final int btn_open = 0x7f02000e;
		public static final int btn_set = 0x7f02000f;
		public static final int default_face = 0x7f020010;
		public static final int default_image = 0x7f020011;
		public static final int default_ptr_flip = 0x7f020012;
		public static final int default_ptr_rotate = 0x7f020013;
		public static final int delete1 = 0x7f020014;
		public static final int delete2 = 0x7f020015;
		public static final int dingdan = 0x7f020016;
		public static final int edit_bg_blue = 0x7f020017;
		public static final int edit_bg_green = 0x7f020018;
		public static final int edit_bg_orage = 0x7f020019;
		public static final int edit_bg_pink = 0x7f02001a;
		public static final int edit_bg_red = 0x7f02001b;
		public static final int edit_bg_yellow = 0x7f02001c;
		public static final int fenxiang2 = 0x7f02001d;
		public static final int head_default = 0x7f02001e;
		public static final int ic_launcher = 0x7f02001f;
		public static final int indicator_arrow = 0x7f020020;
		public static final int indicator_bg_bottom = 0x7f020021;
		public static final int indicator_bg_top = 0x7f020022;
		public static final int line = 0x7f020023;
		public static final int lock = 0x7f020024;
		public static final int menu = 0x7f020025;
		public static final int menu_bg = 0x7f020026;
		public static final int menu_head = 0x7f020027;
		public static final int mim = 0x7f020028;
		public static final int point_blue = 0x7f020029;
		public static final int point_red = 0x7f02002a;
		public static final int right = 0x7f02002b;
		public static final int schecked = 0x7f02002c;
		public static final int scheckno = 0x7f02002d;
		public static final int shape_icon_blue = 0x7f02002e;
		public static final int shape_icon_green = 0x7f02002f;
		public static final int shape_icon_orage = 0x7f020030;
		public static final int shape_icon_pink = 0x7f020031;
		public static final int shape_icon_red = 0x7f020032;
		public static final int shape_icon_yellow = 0x7f020033;
		public static final int shape_round_bar_bg_white = 0x7f020034;
		public static final int shape_round_bg_blue = 0x7f020035;
		public static final int shape_round_bg_green = 0x7f020036;
		public static final int shape_round_bg_orage = 0x7f020037;
		public static final int shape_round_bg_pink = 0x7f020038;
		public static final int shape_round_bg_red = 0x7f020039;
		public static final int shape_round_bg_yellow = 0x7f02003a;
		public static final int shape_title_bg_blue = 0x7f02003b;
		public static final int shape_title_bg_green = 0x7f02003c;
		public static final int shape_title_bg_orage = 0x7f02003d;
		public static final int shape_title_bg_pink = 0x7f02003e;
		public static final int shape_title_bg_red = 0x7f02003f;
		public static final int shape_title_bg_yellow = 0x7f020040;
		public static final int shouji = 0x7f020041;
		public static final int souicon = 0x7f020042;
		public static final int tabaction = 0x7f020043;
		public static final int tabactionex = 0x7f020044;
		public static final int tabbox = 0x7f020045;
		public static final int tabboxex = 0x7f020046;
		public static final int tabmain = 0x7f020047;
		public static final int tabmainex = 0x7f020048;
		public static final int tabmore = 0x7f020049;
		public static final int tabmoreex = 0x7f02004a;
		public static final int tabstat = 0x7f02004b;
		public static final int tabstatex = 0x7f02004c;
		public static final int tu = 0x7f02004d;
		public static final int usericon = 0x7f02004e;
		public static final int users = 0x7f02004f;
		public static final int welcome_bg = 0x7f020050;
		public static final int wheel_bg = 0x7f020051;
		public static final int wheel_val = 0x7f020052;
		public static final int women = 0x7f020053;
		public static final int xindian = 0x7f020054;
		public static final int xingred = 0x7f020055;
		public static final int xlistview_arrow = 0x7f020056;
		public static final int xlistview_refresh_icon = 0x7f020057;
		public static final int xlistview_refresh_icon_res = 0x7f020058;
		public static final int xsxx = 0x7f020059;
		public static final int yijian = 0x7f02005a;
		public static final int yisheng = 0x7f02005b;
	}
	public static final class id {
		public static final int myPhotoImage = 0x7f0500ba;
		public static final int rotate = 0x7f05000d;
		public static final int flip = 0x7f05000e;
		public static final int both = 0x7f050009;
		public static final int exceptLast = 0x7f050004;
		public static final int gridview = 0x7f05000f;
		public static final int none = 0x7f050003;
		public static final int disabled = 0x7f050006;
		public static final int scrollview = 0x7f050011;
		public static final int webview = 0x7f050010;
		public static final int mirror = 0x7f050002;
		public static final int clamp = 0x7f050000;
		public static final int repeat = 0x7f050001;
		public static final int txt_title = 0x7f050026;
		public static final int com_listview = 0x7f050021;
		public static final int com_lv = 0x7f050027;
		public static final int table0 = 0x7f05002b;
		public static final int manualOnly = 0x7f05000a;
		public static final int pullDownFromTop = 0x7f05000b;
		public static final int pullFromEnd = 0x7f050008;
		public static final int pullFromStart = 0x7f050007;
		public static final int all = 0x7f050005;
		public static final int pullUpFromBottom = 0x7f05000c;
		public static final int bg_layout = 0x7f050012;
		public static final int btn_account = 0x7f0500ad;
		public static final int btn_add = 0x7f050071;
		public static final int btn_bg = 0x7f050067;
		public static final int btn_cancel = 0x7f050017;
		public static final int btn_confrime = 0x7f0500c4;
		public static final int btn_del = 0x7f050089;
		public static final int btn_end = 0x7f05009e;
		public static final int btn_friday = 0x7f0500d8;
		public static final int btn_friend = 0x7f0500ab;
		public static final int btn_list = 0x7f0500aa;
		public static final int btn_lock = 0x7f050069;
		public static final int btn_member_login = 0x7f0500d3;
		public static final int btn_monday = 0x7f0500d4;
		public static final int btn_month = 0x7f0500ac;
		public static final int btn_next = 0x7f05002a;
		public static final int btn_ok = 0x7f0500ca;
		public static final int btn_open = 0x7f0500af;
		public static final int btn_saturday = 0x7f0500d9;
		public static final int btn_save = 0x7f050022;
		public static final int btn_set = 0x7f050019;
		public static final int btn_start = 0x7f05009c;
		public static final int btn_stat_bili = 0x7f0500ae;
		public static final int btn_sunday = 0x7f0500da;
		public static final int btn_tag0 = 0x7f0500a2;
		public static final int btn_tag1 = 0x7f0500a3;
		public static final int btn_tag2 = 0x7f0500a4;
		public static final int btn_tag3 = 0x7f0500a5;
		public static final int btn_thursday = 0x7f0500d7;
		public static final int btn_tuesday = 0x7f0500d5;
		public static final int btn_unlock = 0x7f0500a0;
		public static final int btn_up = 0x7f050028;
		public static final int btn_wedday = 0x7f0500d6;
		public static final int button0 = 0x7f050096;
		public static final int button1 = 0x7f050094;
		public static final int button10 = 0x7f050095;
		public static final int button11 = 0x7f050097;
		public static final int button2 = 0x7f050093;
		public static final int button3 = 0x7f050092;
		public static final int button4 = 0x7f050091;
		public static final int button5 = 0x7f050090;
		public static final int button6 = 0x7f05008f;
		public static final int button7 = 0x7f05008e;
		public static final int button8 = 0x7f05008d;
		public static final int button9 = 0x7f05008c;
		public static final int container = 0x7f0500a6;
		public static final int editText1 = 0x7f05008a;
		public static final int edit_login_password = 0x7f0500d2;
		public static final int edit_login_phone_num = 0x7f0500d1;
		public static final int edit_password = 0x7f05009f;
		public static final int fl_inner = 0x7f0500cb;
		public static final int hour = 0x7f0500b8;
		public static final int img_del = 0x7f0500c8;
		public static final int img_head = 0x7f0500a8;
		public static final int img_icon = 0x7f0500d0;
		public static final int img_status = 0x7f0500c5;
		public static final int label_prompt = 0x7f050014;
		public static final int labelinfo = 0x7f050025;
		public static final int labeltitle = 0x7f050023;
		public static final int lay_bottom = 0x7f0500c3;
		public static final int layout_bar = 0x7f05001a;
		public static final int layout_bg = 0x7f050064;
		public static final int layout_info = 0x7f050072;
		public static final int layout_menu_bg = 0x7f0500a9;
		public static final int layout_mid = 0x7f050065;
		public static final int layout_month_bg = 0x7f050078;
		public static final int layout_title = 0x7f050015;
		public static final int layout_title1 = 0x7f050016;
		public static final int layout_wk_bg = 0x7f050073;
		public static final int layout_year_bg = 0x7f05007d;
		public static final int lst_desp = 0x7f0500c7;
		public static final int lst_title = 0x7f0500c6;
		public static final int lv_data = 0x7f0500b0;
		public static final int main_radio = 0x7f0500a1;
		public static final int min = 0x7f0500b9;
		public static final int pull_to_refresh_image = 0x7f0500cc;
		public static final int pull_to_refresh_progress = 0x7f0500cd;
		public static final int pull_to_refresh_sub_text = 0x7f0500cf;
		public static final int pull_to_refresh_text = 0x7f0500ce;
		public static final int row0 = 0x7f05002c;
		public static final int row1 = 0x7f050034;
		public static final int row2 = 0x7f05003c;
		public static final int row3 = 0x7f050044;
		public static final int row300 = 0x7f050098;
		public static final int row4 = 0x7f05004c;
		public static final int row5 = 0x7f050054;
		public static final int row6 = 0x7f05005c;
		public static final int soBiLiView1 = 0x7f0500b6;
		public static final int tablelayout = 0x7f05008b;
		public static final int textView1 = 0x7f0500db;
		public static final int time_Clock = 0x7f0500c2;
		public static final int title = 0x7f050018;
		public static final int title_layout = 0x7f050013;
		public static final int tv_month_0_1 = 0x7f05002e;
		public static final int tv_month_0_2 = 0x7f05002f;
		public static final int tv_month_0_3 = 0x7f050030;
		public static final int tv_month_0_4 = 0x7f050031;
		public static final int tv_month_0_5 = 0x7f050032;
		public static final int tv_month_0_6 = 0x7f050033;
		public static final int tv_month_0_7 = 0x7f05002d;
		public static final int tv_month_1_1 = 0x7f050036;
		public static final int tv_month_1_2 = 0x7f050037;
		public static final int tv_month_1_3 = 0x7f050038;
		public static final int tv_month_1_4 = 0x7f050039;
		public static final int tv_month_1_5 = 0x7f05003a;
		public static final int tv_month_1_6 = 0x7f05003b;
		public static final int tv_month_1_7 = 0x7f050035;
		public static final int tv_month_2_1 = 0x7f05003e;
		public static final int tv_month_2_2 = 0x7f05003f;
		public static final int tv_month_2_3 = 0x7f050040;
		public static final int tv_month_2_4 = 0x7f050041;
		public static final int tv_month_2_5 = 0x7f050042;
		public static final int tv_month_2_6 = 0x7f050043;
		public static final int tv_month_2_7 = 0x7f05003d;
		public static final int tv_month_3_1 = 0x7f050046;
		public static final int tv_month_3_2 = 0x7f050047;
		public static final int tv_month_3_3 = 0x7f050048;
		public static final int tv_month_3_4 = 0x7f050049;
		public static final int tv_month_3_5 = 0x7f05004a;
		public static final int tv_month_3_6 = 0x7f05004b;
		public static final int tv_month_3_7 = 0x7f050045;
		public static final int tv_month_4_1 = 0x7f05004e;
		public static final int tv_month_4_2 = 0x7f05004f;
		public static final int tv_month_4_3 = 0x7f050050;
		public static final int tv_month_4_4 = 0x7f050051;
		public static final int tv_month_4_5 = 0x7f050052;
		public static final int tv_month_4_6 = 0x7f050053;
		public static final int tv_month_4_7 = 0x7f05004d;
		public static final int tv_month_5_1 = 0x7f050056;
		public static final int tv_month_5_2 = 0x7f050057;
		public static final int tv_month_5_3 = 0x7f050058;
		public static final int tv_month_5_4 = 0x7f050059;
		public static final int tv_month_5_5 = 0x7f05005a;
		public static final int tv_month_5_6 = 0x7f05005b;
		public static final int tv_month_5_7 = 0x7f050055;
		public static final int tv_month_6_1 = 0x7f05005e;
		public static final int tv_month_6_2 = 0x7f05005f;
		public static final int tv_month_6_3 = 0x7f050060;
		public static final int tv_month_6_4 = 0x7f050061;
		public static final int tv_month_6_5 = 0x7f050062;
		public static final int tv_month_6_6 = 0x7f050063;
		public static final int tv_month_6_7 = 0x7f05005d;
		public static final int tv_year = 0x7f050029;
		public static final int txt_Month = 0x7f05006a;
		public static final int txt_account = 0x7f050086;
		public static final int txt_accounttitle = 0x7f050085;
		public static final int txt_all = 0x7f050099;
		public static final int txt_all_line = 0x7f05009a;
		public static final int txt_class = 0x7f050084;
		public static final int txt_classtitle = 0x7f050083;
		public static final int txt_date = 0x7f050082;
		public static final int txt_friend = 0x7f050087;
		public static final int txt_from = 0x7f05009b;
		public static final int txt_id = 0x7f0500bc;
		public static final int txt_idTitle = 0x7f0500bb;
		public static final int txt_in = 0x7f05001d;
		public static final int txt_inMoney = 0x7f05006e;
		public static final int txt_in_line = 0x7f05001e;
		public static final int txt_info = 0x7f050024;
		public static final int txt_jieyuMoney = 0x7f050070;
		public static final int txt_jifen = 0x7f0500c1;
		public static final int txt_jifentitle = 0x7f0500c0;
		public static final int txt_jy = 0x7f050068;
		public static final int txt_labelname = 0x7f0500c9;
		public static final int txt_month = 0x7f0500b3;
		public static final int txt_monthDate = 0x7f050079;
		public static final int txt_monthInMoney = 0x7f05007b;
		public static final int txt_monthJieYu = 0x7f05007c;
		public static final int txt_month_line = 0x7f0500b4;
		public static final int txt_monthoutMoney = 0x7f05007a;
		public static final int txt_no = 0x7f0500bd;
		public static final int txt_out = 0x7f05001b;
		public static final int txt_outMoney = 0x7f05006c;
		public static final int txt_out_line = 0x7f05001c;
		public static final int txt_recordCount = 0x7f0500bf;
		public static final int txt_recordtitle = 0x7f0500be;
		public static final int txt_remark = 0x7f050088;
		public static final int txt_shourutitle = 0x7f05006f;
		public static final int txt_switch = 0x7f05001f;
		public static final int txt_switch_line = 0x7f050020;
		public static final int txt_to = 0x7f05009d;
		public static final int txt_type = 0x7f0500b7;
		public static final int txt_week = 0x7f0500b1;
		public static final int txt_week_line = 0x7f0500b2;
		public static final int txt_wkDate = 0x7f050074;
		public static final int txt_wkInMoney = 0x7f050076;
		public static final int txt_wkJieYu = 0x7f050077;
		public static final int txt_wkoutMoney = 0x7f050075;
		public static final int txt_year = 0x7f05006b;
		public static final int txt_yearDate = 0x7f05007e;
		public static final int txt_yearInMoney = 0x7f050080;
		public static final int txt_yearJieYu = 0x7f050081;
		public static final int txt_year_line = 0x7f0500b5;
		public static final int txt_yearoutMoney = 0x7f05007f;
		public static final int vPager = 0x7f0500a7;
		public static final int wl_friend = 0x7f050066;
	}
	public static final class integer {
		public static final int input_mobile_maxmanth = 0x7f080000;
		public static final int input_smscode_maxmanth  = 0x7f080001;
		public static final int input_psd_maxmanth = 0x7f080002;
		public static final int input_name_maxlength = 0x7f080003;

	}
	public static final class string {
		public static final int pull_to_refresh_pull_label=0x7f090000;
		public static final int pull_to_refresh_refreshing_label=0x7f090002;
		public static final int pull_to_refresh_release_label=0x7f090001;
		public static final int pull_to_refresh_from_bottom_pull_label=0x7f090003;
		public static final int pull_to_refresh_from_bottom_release_label=0x7f090004;
		public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f090005;
		public static final int str_verinfo=0x7f090007;
		public static final int app_name = 0x7f090006;
		public static final int blogtitle=0x7f090009;
		public static final int outdata=0x7f09000a;
		public static final int str_ok=0x7f09000b;
		public static final int str_saveok=0x7f09000c;
		public static final int str_cancel=0x7f09000d;
		public static final int str_confirm_delevent=0x7f09000e;
		public static final int str_inputlabelname=0x7f09000f;
		public static final int tab1=0x7f090008;
		public static final int str_submit=0x7f090010;
		public static final int str_advice=0x7f090011;
		public static final int str_about_info=0x7f090012;
		public static final int app_back=0x7f090013;
		public static final int app_ok=0x7f090014;
		public static final int app_cancel=0x7f090015;
		public static final int app_continue=0x7f090016;
		public static final int app_tip=0x7f090017;
		public static final int app_send=0x7f090018;
		public static final int app_set=0x7f090019;
		public static final int app_save=0x7f09001a;
		public static final int app_delete=0x7f09001b;
		public static final int app_nextstep=0x7f09001c;
		public static final int app_prevstep=0x7f09001d;
		public static final int app_finish=0x7f09001e;
		public static final int app_find=0x7f09001f;
		public static final int app_edit=0x7f090020;
		public static final int register=0x7f090021;
		public static final int pwd_eidt_hint=0x7f090022;
		public static final int mobile_eidt_hint=0x7f090023;
	}
	public static final class style {
		/**
		 *  首页跳转TAB的样式 
         */
		public static final int main_tab_bottom=0x7f0a0001;
		/**
		 * baseTheme, set each style group same home theme
         */
		public static final int AppTheme=0x7f0a0000;
		public static final int DefaultTheme=0x7f0a0002;
		public static final int LoadingActivityTheme=0x7f0a0003;
		public static final int BlueTheme=0x7f0a0004;
		public static final int Style=0x7f0a0005;
		public static final int Style_View=0x7f0a0006;
		public static final int Style_TextView=0x7f0a0007;
		public static final int Style_TextView_Item=0x7f0a0008;
		public static final int Style_TextView_Title=0x7f0a0009;
		public static final int Style_Button=0x7f0a000a;
		public static final int Style_Button_Title=0x7f0a000b;
		public static final int Style_EditText=0x7f0a000c;
		public static final int Style_EditText_MultiLine=0x7f0a000d;
		public static final int Style_ImageView=0x7f0a000e;
		public static final int Style_ImageButton=0x7f0a000f;
		public static final int Style_LinearLayout=0x7f0a0010;
		public static final int Style_RelativeLayout=0x7f0a0011;
		public static final int Style_RadioGroup=0x7f0a0012;
		public static final int Style_ListView=0x7f0a0013;
		public static final int Style_ProgressBar=0x7f0a0014;
		public static final int Style_ScrollView=0x7f0a0015;
	}
	public static final class layout {
		public static final int aboutactivity=0x7f030000;
		public static final int account_add=0x7f030001;
		public static final int account_advice_activity=0x7f030002;
		public static final int account_advice_item=0x7f030003;
		public static final int account_advice_list=0x7f030004;
		public static final int account_calendar_frament=0x7f030005;
		public static final int account_friend_select=0x7f030006;
		public static final int account_friend_stat_item=0x7f030007;
		public static final int account_home=0x7f030008;
		public static final int account_info_activity=0x7f030009;
		public static final int account_input=0x7f03000a;
		public static final int account_like_set=0x7f03000b;
		public static final int account_list=0x7f03000c;
		public static final int account_listex=0x7f03000d;
		public static final int account_lockactivity=0x7f03000e;
		public static final int account_lockexactivity=0x7f03000f;
		public static final int account_main=0x7f030010;
		public static final int account_main_stat_item=0x7f030011;
		public static final int account_menu=0x7f030012;
		public static final int account_month_item=0x7f030013;
		public static final int account_month_stat=0x7f030014;
		public static final int account_more=0x7f030015;
		public static final int account_note_item=0x7f030016;
		public static final int account_note_list=0x7f030017;
		public static final int account_paycount_stat_item=0x7f030018;
		public static final int account_stat=0x7f030019;
		public static final int account_stat_bili=0x7f03001a;
		public static final int account_stat_item=0x7f03001b;
		public static final int account_type_select=0x7f03001c;
		public static final int account_user=0x7f03001d;
		public static final int alert_dialog_info=0x7f03001e;
		public static final int calendaractivity=0x7f03001f;
		public static final int clockdialogexactivity=0x7f030020;
		public static final int clockedit=0x7f030021;
		public static final int clockitem=0x7f030022;
		public static final int clocklabelsetactivity=0x7f030023;
		public static final int color_item=0x7f030024;
		public static final int colorselectactivity=0x7f030025;
		public static final int listviewactivity=0x7f030026;
		public static final int pull_to_refresh_header_horizontal=0x7f030027;
		public static final int pull_to_refresh_header_vertical=0x7f030028;
		public static final int setitem=0x7f030029;
		public static final int timeselectactivity=0x7f03002a;
		public static final int title_layout=0x7f03002b;
		public static final int user_login_activity=0x7f03002c;
		public static final int user_regist_activity=0x7f03002d;
		public static final int weekselect=0x7f03002e;
		public static final int welcome_layout=0x7f03002f;

	}
	public static final class styleable {
		public static final int[] PullToRefresh = {
			0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
			0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
			0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
			0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
			0x7f01002b, 0x7f01002c, 0x7f01002d
		};
		public static final int[] IndicatorTitle = {
			0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
			0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035
		};
		public static final int[] HorizontalNumberPicker = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
		};
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#btnWidth}
		 * attribute's value can be found in the {@link #HorizontalNumberPicker} array.
		 *
		 * @attr name com.zalbefen.ecaue:btnWidth
		 */
		public static final int HorizontalNumberPicker_btnWidth=0;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#tvWidth}
		 * attribute's value can be found in the {@link #HorizontalNumberPicker} array.
		 *
		 * @attr name com.zalbefen.ecaue:tvWidth
		 */
		public static final int HorizontalNumberPicker_tvWidth=1;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#tvTextSize}
		 * attribute's value can be found in the {@link #HorizontalNumberPicker} array.
		 *
		 * @attr name com.zalbefen.ecaue:tvTextSize
		 */
		public static final int HorizontalNumberPicker_tvTextSize=2;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#btnTextSize}
		 * attribute's value can be found in the {@link #HorizontalNumberPicker} array.
		 *
		 * @attr name com.zalbefen.ecaue:btnTextSize
		 */
		public static final int HorizontalNumberPicker_btnTextSize=3;
		/** Attributes that can be used with a RoundedImageView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #RoundedImageView_android_scaleType android:scaleType}</code></td><td></td></tr>
         <tr><td><code>{@link #RoundedImageView_riv_border_color com.zalbefen.ecaue:riv_border_color}</code></td><td>  描边的颜色。其中包括渐变色。 </td></tr>
         <tr><td><code>{@link #RoundedImageView_riv_border_width com.zalbefen.ecaue:riv_border_width}</code></td><td>  描边的宽度。 </td></tr>
         <tr><td><code>{@link #RoundedImageView_riv_corner_radius com.zalbefen.ecaue:riv_corner_radius}</code></td><td>  拐角的半径设置多少？ </td></tr>
         <tr><td><code>{@link #RoundedImageView_riv_corner_radius_bottom_left com.zalbefen.ecaue:riv_corner_radius_bottom_left}</code></td><td>  单独的控制四个角的半径，包括 左上，右上，左下，右下 </td></tr>
         <tr><td><code>{@link #RoundedImageView_riv_corner_radius_bottom_right com.zalbefen.ecaue:riv_corner_radius_bottom_right}</code></td><td>  单独的控制四个角的半径，包括 左上，右上，左下，右下 </td></tr>
         <tr><td><code>{@link #RoundedImageView_riv_corner_radius_top_left com.zalbefen.ecaue:riv_corner_radius_top_left}</code></td><td>  单独的控制四个角的半径，包括 左上，右上，左下，右下 </td></tr>
         <tr><td><code>{@link #RoundedImageView_riv_corner_radius_top_right com.zalbefen.ecaue:riv_corner_radius_top_right}</code></td><td>  单独的控制四个角的半径，包括 左上，右上，左下，右下 </td></tr>
         <tr><td><code>{@link #RoundedImageView_riv_mutate_background com.zalbefen.ecaue:riv_mutate_background}</code></td><td>  对于background是颜色的时候支持。 </td></tr>
         <tr><td><code>{@link #RoundedImageView_riv_oval com.zalbefen.ecaue:riv_oval}</code></td><td>  是否是oval </td></tr>
         <tr><td><code>{@link #RoundedImageView_riv_tile_mode com.zalbefen.ecaue:riv_tile_mode}</code></td><td>  TileMode模式。 </td></tr>
         <tr><td><code>{@link #RoundedImageView_riv_tile_mode_x com.zalbefen.ecaue:riv_tile_mode_x}</code></td><td>  TileModeX的模式。 </td></tr>
         <tr><td><code>{@link #RoundedImageView_riv_tile_mode_y com.zalbefen.ecaue:riv_tile_mode_y}</code></td><td>  TileModeY的模式。 </td></tr>
         </table>
         @see #RoundedImageView_android_scaleType
         @see #RoundedImageView_riv_border_color
         @see #RoundedImageView_riv_border_width
         @see #RoundedImageView_riv_corner_radius
         @see #RoundedImageView_riv_corner_radius_bottom_left
         @see #RoundedImageView_riv_corner_radius_bottom_right
         @see #RoundedImageView_riv_corner_radius_top_left
         @see #RoundedImageView_riv_corner_radius_top_right
         @see #RoundedImageView_riv_mutate_background
         @see #RoundedImageView_riv_oval
         @see #RoundedImageView_riv_tile_mode
         @see #RoundedImageView_riv_tile_mode_x
         @see #RoundedImageView_riv_tile_mode_y
     */
		public static final int[] RoundedImageView = {
			0x0101011d, 0x7f010004, 0x7f010005, 0x7f010006,
			0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
			0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
			0x7f01000f
		};
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#riv_corner_radius}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.zalbefen.ecaue:riv_corner_radius
		 */
		public static final int RoundedImageView_riv_corner_radius = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#riv_corner_radius_bottom_left}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.zalbefen.ecaue:riv_corner_radius_bottom_left
		 */
		public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#riv_corner_radius_bottom_right}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.zalbefen.ecaue:riv_corner_radius_bottom_right
		 */
		public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#riv_corner_radius_top_left}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.zalbefen.ecaue:riv_corner_radius_top_left
		 */
		public static final int RoundedImageView_riv_corner_radius_top_left = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#riv_corner_radius_top_right}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.zalbefen.ecaue:riv_corner_radius_top_right
		 */
		public static final int RoundedImageView_riv_corner_radius_top_right = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#riv_border_width}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.zalbefen.ecaue:riv_border_width
		 */
		public static final int RoundedImageView_riv_border_width = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#riv_border_color}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.zalbefen.ecaue:riv_border_color
		 */
		public static final int RoundedImageView_riv_border_color = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#riv_mutate_background}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.zalbefen.ecaue:riv_mutate_background
		 */
		public static final int RoundedImageView_riv_mutate_background = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#riv_oval}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.zalbefen.ecaue:riv_oval
		 */
		public static final int RoundedImageView_riv_oval = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#riv_tile_mode}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.zalbefen.ecaue:riv_tile_mode
		 */
		public static final int RoundedImageView_riv_tile_mode = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#riv_tile_mode_x}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.zalbefen.ecaue:riv_tile_mode_x
		 */
		public static final int RoundedImageView_riv_tile_mode_x = 11;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#riv_tile_mode_y}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name com.zalbefen.ecaue:riv_tile_mode_y
		 */
		public static final int RoundedImageView_riv_tile_mode_y = 12;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#scaleType}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 *
		 * @attr name android:scaleType
		 */
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int PullToRefresh_ptrRefreshableViewBackground=0;
		public static final int PullToRefresh_ptrHeaderBackground=1;
		public static final int PullToRefresh_ptrHeaderTextColor=2;
		public static final int PullToRefresh_ptrHeaderSubTextColor=3;
		public static final int PullToRefresh_ptrMode=4;
		public static final int PullToRefresh_ptrShowIndicator=5;
		public static final int PullToRefresh_ptrDrawable=6;
		public static final int PullToRefresh_ptrDrawableStart=7;
		public static final int PullToRefresh_ptrDrawableEnd=8;
		public static final int PullToRefresh_ptrOverScroll=9;
		public static final int PullToRefresh_ptrHeaderTextAppearance=10;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
		public static final int PullToRefresh_ptrAnimationStyle=12;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#ptrScrollingWhileRefreshingEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.zalbefen.ecaue:ptrScrollingWhileRefreshingEnabled
		 */
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#ptrListViewExtrasEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.zalbefen.ecaue:ptrListViewExtrasEnabled
		 */
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#ptrRotateDrawableWhilePulling}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.zalbefen.ecaue:ptrRotateDrawableWhilePulling
		 */
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#ptrAdapterViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.zalbefen.ecaue:ptrAdapterViewBackground
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#ptrDrawableTop}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 *
		 * @attr name com.zalbefen.ecaue:ptrDrawableTop
		 */
		public static final int PullToRefresh_ptrDrawableTop =17;
		public static final int PullToRefresh_ptrDrawableBottom =18;
		public static final int IndicatorTitle_indicator_titlePadding=0;
		public static final int IndicatorTitle_indicator_clipPadding=1;
		public static final int IndicatorTitle_indicator_textColor=2;
		public static final int IndicatorTitle_indicator_textSizeNormal=3;
		public static final int IndicatorTitle_indicator_textSizeSelected=4;
		public static final int IndicatorTitle_indicator_footerLineHeight=5;
		public static final int IndicatorTitle_indicator_footerColor=6;
		public static final int IndicatorTitle_indicator_footerTriangleHeight=7;
		/** Attributes that can be used with a FlowLayout.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #FlowLayout_android_gravity android:gravity}</code></td><td></td></tr>
         <tr><td><code>{@link #FlowLayout_android_orientation android:orientation}</code></td><td></td></tr>
         <tr><td><code>{@link #FlowLayout_centerJustified com.zalbefen.ecaue:centerJustified}</code></td><td>  Centers justified elements horizontally and vertically. </td></tr>
         <tr><td><code>{@link #FlowLayout_fillLines com.zalbefen.ecaue:fillLines}</code></td><td>  Setting this attribute to true for FlowLayout will force all child views to be filled to the full height of each line, e.g. </td></tr>
         <tr><td><code>{@link #FlowLayout_horizontalSpacing com.zalbefen.ecaue:horizontalSpacing}</code></td><td>  Horizontal separation between elements within the FlowLayout. </td></tr>
         <tr><td><code>{@link #FlowLayout_verticalSpacing com.zalbefen.ecaue:verticalSpacing}</code></td><td>  Vertical separation between elements within the FlowLayout. </td></tr>
         <tr><td><code>{@link #FlowLayout_weightDefault com.zalbefen.ecaue:weightDefault}</code></td><td>  Default setting to description if a child requires weighted distribution. </td></tr>
         <tr><td><code>{@link #FlowLayout_weightSum com.zalbefen.ecaue:weightSum}</code></td><td>  Default sum of weights (non-baseline alignment). </td></tr>
         </table>
         @see #FlowLayout_android_gravity
         @see #FlowLayout_android_orientation
         @see #FlowLayout_centerJustified
         @see #FlowLayout_fillLines
         @see #FlowLayout_horizontalSpacing
         @see #FlowLayout_verticalSpacing
         @see #FlowLayout_weightDefault
         @see #FlowLayout_weightSum
     */
		public static final int[] FlowLayout = {
			0x010100af, 0x010100c4, 0x7f010010, 0x7f010011,
			0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
		};
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#centerJustified}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name com.zalbefen.ecaue:centerJustified
		 */
		public static final int FlowLayout_centerJustified = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#fillLines}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name com.zalbefen.ecaue:fillLines
		 */
		public static final int FlowLayout_fillLines = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#horizontalSpacing}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name com.zalbefen.ecaue:horizontalSpacing
		 */
		public static final int FlowLayout_horizontalSpacing = 2;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#gravity}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name android:gravity
		 */
		public static final int FlowLayout_android_gravity = 0;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#orientation}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name android:orientation
		 */
		public static final int FlowLayout_android_orientation = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#verticalSpacing}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name com.zalbefen.ecaue:verticalSpacing
		 */
		public static final int FlowLayout_verticalSpacing = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#weightDefault}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name com.zalbefen.ecaue:weightDefault
		 */
		public static final int FlowLayout_weightDefault = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#weightSum}
		 * attribute's value can be found in the {@link #FlowLayout} array.
		 *
		 * @attr name com.zalbefen.ecaue:weightSum
		 */
		public static final int FlowLayout_weightSum = 5;
		/** Attributes that can be used with a FlowLayout_LayoutParams.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #FlowLayout_LayoutParams_android_layout_gravity android:layout_gravity}</code></td><td></td></tr>
         <tr><td><code>{@link #FlowLayout_LayoutParams_layout_centerJustified com.zalbefen.ecaue:layout_centerJustified}</code></td><td>  If set then this child will be the sole occupant of the line. </td></tr>
         <tr><td><code>{@link #FlowLayout_LayoutParams_layout_horizontalSpacing com.zalbefen.ecaue:layout_horizontalSpacing}</code></td><td>  Horizontal separation [override] between this and another element. </td></tr>
         <tr><td><code>{@link #FlowLayout_LayoutParams_layout_newLine com.zalbefen.ecaue:layout_newLine}</code></td><td>  Causes this element to invoke a line break after it, so the next element is placed on a new line. </td></tr>
         <tr><td><code>{@link #FlowLayout_LayoutParams_layout_verticalSpacing com.zalbefen.ecaue:layout_verticalSpacing}</code></td><td>  Vertical separation [override] between this and another element (on the same line). </td></tr>
         <tr><td><code>{@link #FlowLayout_LayoutParams_layout_weight com.zalbefen.ecaue:layout_weight}</code></td><td>  Relative weight of exterior space to be inserted at beginning/end of line. </td></tr>
         </table>
         @see #FlowLayout_LayoutParams_android_layout_gravity
         @see #FlowLayout_LayoutParams_layout_centerJustified
         @see #FlowLayout_LayoutParams_layout_horizontalSpacing
         @see #FlowLayout_LayoutParams_layout_newLine
         @see #FlowLayout_LayoutParams_layout_verticalSpacing
         @see #FlowLayout_LayoutParams_layout_weight
     */
		public static final int[] FlowLayout_LayoutParams = {
			0x010100b3, 0x7f010016, 0x7f010017, 0x7f010018,
			0x7f010019, 0x7f01001a
		};
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#layout_centerJustified}
		 * attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.
		 *
		 * @attr name com.zalbefen.ecaue:layout_centerJustified
		 */
		public static final int FlowLayout_LayoutParams_layout_centerJustified = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#layout_horizontalSpacing}
		 * attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.
		 *
		 * @attr name com.zalbefen.ecaue:layout_horizontalSpacing
		 */
		public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#layout_newLine}
		 * attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.
		 *
		 * @attr name com.zalbefen.ecaue:layout_newLine
		 */
		public static final int FlowLayout_LayoutParams_layout_newLine = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#layout_verticalSpacing}
		 * attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.
		 *
		 * @attr name com.zalbefen.ecaue:layout_verticalSpacing
		 */
		public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.zalbefen.ecaue.R.attr#layout_weight}
		 * attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.
		 *
		 * @attr name com.zalbefen.ecaue:layout_weight
		 */
		public static final int FlowLayout_LayoutParams_layout_weight = 4;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#layout_gravity}
		 * attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.
		 *
		 * @attr name android:layout_gravity
		 */
		public static final int FlowLayout_LayoutParams_android_layout_gravity = 0;
	}

}
