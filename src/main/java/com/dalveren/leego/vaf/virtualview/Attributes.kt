/*
 * Holds integer constants keyed by attribute name, plus one view type id, in a companion object,
 * so callers read them as Attributes.STR_ID_x. The comment markers group them: a general block of
 * flex, sizing, spacing, position and ubt names comes first, then keys shared among DSL modules,
 * then the SHPSlider and SHPVideo sets. Each one is a const val, so its value is copied into every
 * call site at compile time. Changing a value therefore takes effect only after its callers are
 * rebuilt.
 */
package com.dalveren.leego.vaf.virtualview

class Attributes {
    companion object {
        /**
         * View type id kept beside the ones in ViewID, which continues the numbering at 10002
         * after this 10001.
         */
        const val VIEW_ID_SHPFlexbox = 10001
        const val STR_ID_align_content = 715446705
        const val STR_ID_align_items = 587430648
        const val STR_ID_align_self = -1089145580
        const val STR_ID_aspect_ratio = -1546463658
        const val STR_ID_border_bottom = 436389612
        const val STR_ID_border_left = 702417160
        const val STR_ID_border_right = 305756475
        const val STR_ID_border_top = 1823781940
        const val STR_ID_direction = -962590849
        const val STR_ID_flex_basis = -62830230
        const val STR_ID_flex_direction = 695731883
        const val STR_ID_flex_grow = -1802976921
        const val STR_ID_flex_shrink = -1454606755
        const val STR_ID_flex_wrap = -1802500706
        const val STR_ID_height = -1221029593
        const val STR_ID_justify_content = 122090044
        const val STR_ID_margin_bottom = 2086035242
        const val STR_ID_margin_left = 941004998
        const val STR_ID_margin_right = -887955139
        const val STR_ID_margin_top = 1970025654
        const val STR_ID_max_height = -428786256
        const val STR_ID_max_width = -1662432227
        const val STR_ID_min_height = 2043213058
        const val STR_ID_min_width = -889953653
        const val STR_ID_padding_bottom = 143541095
        const val STR_ID_padding_left = 679766083
        const val STR_ID_padding_right = -396426912
        const val STR_ID_padding_top = -1502084711
        const val STR_ID_position_bottom = 471169871
        const val STR_ID_position_left = 1019771435
        const val STR_ID_position_right = 1553804408
        const val STR_ID_position_top = 32903857
        const val STR_ID_position_type = 1020029278
        const val STR_ID_width = 113126854
        /**
         * The three ubt_ keys close the general block before the grouped sections.
         */
        const val STR_ID_ubt_click = -767779902
        const val STR_ID_ubt_impression = 946376719
        const val STR_ID_ubt_operation = -1081606495

        // Start: All the common attributes among DSL modules'
        const val STR_ID_placeholderUrl = -1744638212
        /**
         * Second of the two keys in the group shared across DSL modules.
         */
        const val STR_ID_errorImgUrl = -1454173484
        // END

        // Start: SHPSlider
        const val STR_ID_item_width = 914875020
        /**
         * First numbered entry of the SHPSlider group; item_width just above it belongs to that
         * group too.
         */
        const val STR_ID_infinite_loop = -1620202819
        const val STR_ID_indicator_color = 2050488869
        const val STR_ID_indicator_space = 2065284040
        const val STR_ID_indicator_background_color = 916506114
        const val STR_ID_indicator_visibility = 1461715344
        const val STR_ID_shadow_color = 1616798838
        const val STR_ID_indicator_height = -725541211
        const val STR_ID_indicator_selected_img = 1188507791
        const val STR_ID_indicator_unselected_img = 241130024
        const val STR_ID_scrollable = 66669991
        const val STR_ID_typeface = -675792745
        const val STR_ID_mc_click_action = 1036236018
        const val STR_ID_indicator_bottom = -887740503
        const val STR_ID_indicator_left = -1596164859
        const val STR_ID_shadow_radius = -1002579489
        // End: SHPSlider

        // Start: SHPVideo
        const val STR_ID_mms_sceneId = 1914646215
        /**
         * Together with mms_sceneId above, these six keys make up the SHPVideo group.
         */
        const val STR_ID_mmsData = 1182558493
        const val STR_ID_autoplay = 1439562083
        const val STR_ID_loop = 3327652
        const val STR_ID_mute = 3363353
        const val STR_ID_url = 116079
        // End: SHPVideo

    }
}
