/*
 * Integer resource ids grouped into nested classes by kind: animations, attributes, colors,
 * dimensions, drawables, view ids, layouts and strings. Styleable holds two attribute id arrays
 * plus index constants into them, so code that reads styled attributes finds each value by
 * position rather than by id. Within each class the entries are listed alphabetically, not by
 * value.
 */
package app.refresh.generated;

public final class AppResources {
	
	/**
	 * Animation ids; the values skip one number between anim_page_loading_8 and ic_refresh_pic_1,
	 * so this set is not a contiguous range to loop over.
	 */
	public static final class Animation {
		public static final int anim_page_loading_1 = 2130903040;
		public static final int anim_page_loading_2 = 2130903041;
		public static final int anim_page_loading_3 = 2130903042;
		public static final int anim_page_loading_4 = 2130903043;
		public static final int anim_page_loading_5 = 2130903044;
		public static final int anim_page_loading_6 = 2130903045;
		public static final int anim_page_loading_7 = 2130903046;
		public static final int anim_page_loading_8 = 2130903047;
		public static final int ic_refresh_pic_1 = 2130903049;
		public static final int ic_refresh_pic_2 = 2130903050;
		public static final int ic_refresh_pic_3 = 2130903051;
		public static final int ic_refresh_pic_4 = 2130903052;
		public static final int ic_refresh_pic_5 = 2130903053;
		public static final int load_more_done = 2130903054;
		public static final int loading_1 = 2130903055;
		public static final int loading_2 = 2130903056;
		public static final int loading_3 = 2130903057;
		public static final int loading_4 = 2130903058;
		public static final int loading_5 = 2130903059;
		public static final int page_loading_wait = 2130903060;
	}
	
	/**
	 * Attribute ids; the same numbers reappear in the Styleable arrays, and that match is what
	 * ties each Styleable index constant to one of these attributes.
	 */
	public static final class Attr {
		public static final int background_color = 2130772264;
		public static final int default_to_loading_more_scrolling_duration = 2130772306;
		public static final int default_to_refreshing_scrolling_duration = 2130772301;
		public static final int drag_ratio = 2130772292;
		public static final int load_more_complete_delay_duration = 2130772304;
		public static final int load_more_complete_to_default_scrolling_duration = 2130772305;
		public static final int load_more_enabled = 2130772290;
		public static final int load_more_final_drag_offset = 2130772296;
		public static final int load_more_trigger_offset = 2130772294;
		public static final int refresh_button_text = 2130772262;
		public static final int refresh_complete_delay_duration = 2130772299;
		public static final int refresh_complete_to_default_scrolling_duration = 2130772300;
		public static final int refresh_enabled = 2130772289;
		public static final int refresh_final_drag_offset = 2130772295;
		public static final int refresh_trigger_offset = 2130772293;
		public static final int release_to_loading_more_scrolling_duration = 2130772303;
		public static final int release_to_refreshing_scrolling_duration = 2130772298;
		public static final int show_refresh_button = 2130772263;
		public static final int swipe_style = 2130772291;
		public static final int swiping_to_load_more_to_default_scrolling_duration = 2130772302;
		public static final int swiping_to_refresh_to_default_scrolling_duration = 2130772297;
	}
	
	/**
	 * Color ids, two entries.
	 */
	public static final class Color {
		public static final int line_bg = 2131755278;
		public static final int load_failed_text = 2131755283;
	}
	
	/**
	 * Dimension ids; values rise in the listed order here, though alphabetical order is what keeps
	 * them so.
	 */
	public static final class Dimen {
		public static final int activity_horizontal_margin = 2131296317;
		public static final int activity_vertical_margin = 2131296318;
		public static final int default_loading_offset = 2131296467;
		public static final int default_refresh_offset = 2131296468;
		public static final int load_more_footer_height_classic = 2131296535;
		public static final int refresh_header_height = 2131296565;
	}
	
	/**
	 * Drawable ids, listed alphabetically.
	 */
	public static final class Drawable {
		public static final int anim_page_loading = 2130837612;
		public static final int anim_refresh_header = 2130837613;
		public static final int bg_button_nor = 2130837628;
		public static final int bg_button_pre = 2130837629;
		public static final int bg_button_selector = 2130837632;
		public static final int bg_foot_loading = 2130837648;
		public static final int bg_head_refresh = 2130837660;
		public static final int progress_large_loading = 2130838858;
		public static final int refresh_header_bg = 2130839113;
	}
	
	/**
	 * View ids; above, blew, classic and scale hold the consecutive values 2131820685 to
	 * 2131820688.
	 */
	public static final class Id {
		public static final int above = 2131820685;
		public static final int blew = 2131820686;
		public static final int btnRefresh = 2131821745;
		public static final int classic = 2131820687;
		public static final int ivLoadFailed = 2131822033;
		public static final int ivLoading = 2131822031;
		public static final int ivRefresh = 2131822494;
		public static final int rlBg = 2131821095;
		public static final int rlLoadFailed = 2131822032;
		public static final int scale = 2131820688;
		public static final int swipe_load_more_footer = 2131820604;
		public static final int swipe_refresh_header = 2131820605;
		public static final int swipe_target = 2131820606;
		public static final int tvLoadFailed = 2131822034;
		public static final int tvLoadMore = 2131822292;
	}
	
	/**
	 * Layout ids; both refresh header layouts and both load-more footer layouts come in a plain
	 * and a transparent entry.
	 */
	public static final class Layout {
		public static final int layout_page_loading = 2130968977;
		public static final int load_more_footer_layout = 2130969089;
		public static final int load_more_footer_transparent_layout = 2130969090;
		public static final int refresh_header_layout = 2130969214;
		public static final int refresh_header_transparent_layout = 2130969215;
	}
	
	/**
	 * String ids; because entries are alphabetical, values do not rise in listing order, for
	 * example toReleaseLoadMore at 2131363325 is smaller than other_refresh at 2131364184.
	 */
	public static final class String {
		public static final int app_name = 2131361887;
		public static final int other_loadMore = 2131362302;
		public static final int other_load_done = 2131362303;
		public static final int other_loading = 2131362304;
		public static final int other_refresh = 2131364184;
		public static final int other_refresh_done = 2131364185;
		public static final int other_refreshing = 2131364186;
		public static final int toReleaseLoadMore = 2131363325;
		public static final int toReleaseRefresh = 2131364190;
	}
	
	/**
	 * Index constants plus the attribute arrays they index; each index constant must equal the
	 * position, within its array, of the attribute named after it.
	 */
	public static final class Styleable {
		/**
		 * Indexes into PageLoadingView: 0 picks 2130772262, the same value as
		 * Attr.refresh_button_text; 1 picks Attr.show_refresh_button; 2 picks
		 * Attr.background_color.
		 */
		public static final int PageLoadingView_background_color = 2;
		public static final int PageLoadingView_refresh_button_text = 0;
		public static final int PageLoadingView_show_refresh_button = 1;
		/**
		 * Indexes into RefreshLayout, from 0 to 17; for example RefreshLayout_drag_ratio is 3, and
		 * RefreshLayout[3] is 2130772292, equal to Attr.drag_ratio.
		 */
		public static final int RefreshLayout_default_to_loading_more_scrolling_duration = 17;
		public static final int RefreshLayout_default_to_refreshing_scrolling_duration = 12;
		public static final int RefreshLayout_drag_ratio = 3;
		public static final int RefreshLayout_load_more_complete_delay_duration = 15;
		public static final int RefreshLayout_load_more_complete_to_default_scrolling_duration = 16;
		public static final int RefreshLayout_load_more_enabled = 1;
		public static final int RefreshLayout_load_more_final_drag_offset = 7;
		public static final int RefreshLayout_load_more_trigger_offset = 5;
		public static final int RefreshLayout_refresh_complete_delay_duration = 10;
		public static final int RefreshLayout_refresh_complete_to_default_scrolling_duration = 11;
		public static final int RefreshLayout_refresh_enabled = 0;
		public static final int RefreshLayout_refresh_final_drag_offset = 6;
		public static final int RefreshLayout_refresh_trigger_offset = 4;
		public static final int RefreshLayout_release_to_loading_more_scrolling_duration = 14;
		public static final int RefreshLayout_release_to_refreshing_scrolling_duration = 9;
		public static final int RefreshLayout_swipe_style = 2;
		public static final int RefreshLayout_swiping_to_load_more_to_default_scrolling_duration = 13;
		public static final int RefreshLayout_swiping_to_refresh_to_default_scrolling_duration = 8;
		/**
		 * Three attribute ids in ascending order; moving an element shifts the value that the
		 * PageLoadingView_ index constants reach.
		 */
		public static final int[] PageLoadingView = new int[]{
			2130772262, 
			2130772263, 
			2130772264
		};
		/**
		 * Eighteen attribute ids in ascending order, from Attr.refresh_enabled at index 0 to
		 * Attr.default_to_loading_more_scrolling_duration at index 17; reordering breaks every
		 * RefreshLayout_ index above.
		 */
		public static final int[] RefreshLayout = new int[]{
			2130772289, 
			2130772290, 
			2130772291, 
			2130772292, 
			2130772293, 
			2130772294, 
			2130772295, 
			2130772296, 
			2130772297, 
			2130772298, 
			2130772299, 
			2130772300, 
			2130772301, 
			2130772302, 
			2130772303, 
			2130772304, 
			2130772305, 
			2130772306
		};
	}
}
