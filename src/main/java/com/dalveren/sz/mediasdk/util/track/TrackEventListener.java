package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.beauty.BeautyItem;
import com.dalveren.sz.mediasdk.data.BeautyInfo;

import java.util.ArrayList;

/**
 * One method per tracked UI event. Every method takes page_type first, and most take business_id
 * as an int. Arguments are positional Strings, so swapped current_page and pre_page values still
 * compile.
 */
public interface TrackEventListener {
    void reportMagicLoadFailedImpression(String page_type, String current_page, String pre_page, int business_id, String panel);
    void reportItemAlgoResult(String page_type, String current_page, String pre_page, int business_id, String[] item_ids, boolean isVideo);
    /**
     * Nineteen parameters. Boolean[] entries are boxed and may be null, and unboxing a null entry
     * throws NullPointerException.
     */
    void reportCaptureCompleted(String page_type, String current_page, String pre_page, int business_id, int num_segments, int category, String[] sticker_type, String[] sticker_algo_result, ArrayList<BeautyInfo> beauty_info, Boolean[] is_music_tracks, String method, String music_id, int process_residency_multiple_video_num, String music_source, int music_position, ArrayList<BeautyItem> list_of_beauty_settings, String[] sticker_id, boolean new_capture_module, float[] video_speed_info);
    void reportMagicSave(String page_type, int business_id);
    /**
     * Here business_id comes before page_source, and there is no pre_page, unlike most neighbours.
     */
    void reportMagicClickEvent(String page_type, String current_page, int business_id,String page_source, boolean is_hot,boolean is_new,int position);
    void reportCreateCloseClick(String page_type, String current_page, String pre_page, int business_id, String action_type);
    void reportMagicPanelImpressionCreate(String page_type, String current_page, String pre_page, int business_id);
    void reportEditCurrentView(String page_type, String current_page, int business_id);
    void reportStickerLoadFailedImpression(String page_type, int business_id);
    void reportMagicPanelClose(String page_type, String current_page, String pre_page, int business_id);
    void reportMusicHotTabImpression(String page_type, int business_id);
    /**
     * panel and current sit between pre_page and business_id; keep the String order exact, since
     * the compiler cannot catch swaps.
     */
    void reportMagicPanelClick(String page_type,String current_page, String pre_page, String panel, String current, int business_id, boolean enter, int num_segments, boolean new_capture_module);
    void reportMusicTrimClick(String page_type, String current_page, String pre_page, int num_segments, String music_source, int music_position);
    void reportMusicTabImpression(String page_type, int business_id);
    void reportMusicHotTabClick(String page_type, int business_id);
    void reportMusicVolumeClick(String page_type, int business_id);
    void reportMusicToolImpression(String page_type, String current_page, String pre_page, boolean is_hot, String mucic_source, String music_id, int business_id, String toggle_type);
    void reportMusicLocalTabImpression(String page_type, int business_id);
    void reportMusicUseClickVoiceover(String page_type, String current_page, int num_segments, int business_id);
    void reportMusicPreviewClick(String page_type, String current_page, boolean isHot, int business_id, int num_segments);
    void reportMusicLocalTabClick(String page_type, int business_id);
    void reportFullScreenMediaSelect(String page_type, String current_page, String pre_page, String method);
    void reportMusicUseClick(String page_type, String current_page, String pre_page, int num_segments, int business_id, String music_source, int music_position);
    void reportUseTemplateClick(String page_type, String current_page);
    void reportTemplateDownloadStart(String page_type, String current_page, int business_id);
    void reportDurationSaveClick(String page_type, String current_page, int business_id);
    /**
     * Duration and edit payloads in this group are passed as Gson JsonObject/JsonArray trees, not
     * flattened fields.
     */
    void reportStickerToolHint(String page_type, String current_page, int business_id, JsonObject duration);
    void reportDurationEdit(String page_type, JsonObject edit, int business_id);
    void reportStickerClick(String page_type, String current_page,  int business_id, int num_segments, JsonObject start_duration,boolean is_video_preview);
    void reportStickerChanged(String page_type, JsonObject change, String current_page, String pre_page, int business_id);
    void reportTextToolHint(String page_type, String current_page, int business_id, JsonObject start_duration);
    void reportTextEditImpression(String page_type, String current_page, int business_id, JsonObject content);
    void reportSpeedToolClick(String page_type, String current_page, String pre_page, int business_id);
    void reportStickerDurationSet(String page_type, String current_page, int business_id, JsonObject duration);
    void reportTextChanged(String page_type, JsonObject change, String current_page, String pre_page, int business_id);
    void reportDurationSave(String page_type, JsonObject duration, String current_page, int business_id, JsonObject original_duration);
    /**
     * The speed is a float, as is video_speed in reportSpeedPanelImpression.
     */
    void reportSpeedSettingClick(String page_type, String current_page, String pre_page, int business_id, float set_al_speed_rate_value);
    void reportDurationDiscardImpression(String page_type, String current_page, int business_id);
    void reportDurationView(String page_type, String current_page, int business_id, JsonArray sticker, JsonArray text, boolean is_video_preview);
    void reportStickerImpression(String page_type, String current_page,  int business_id, int num_segments);
    void reportTextView(String page_type, String current_page, boolean is_video_preview, int business_id);
    void reportDurationSet(String page_type, String current_page, int business_id, JsonObject duration);
    void reportTextClick(String page_type, String current_page, int business_id, JsonObject content, boolean is_video_preview);
    void reportCaptureDeleteCancel(String page_type, String current_page);
    void reportTextDurationImpression(String page_type, String current_page, int business_id, JsonObject start_duration);
    void reportSpeedToolImpression(String page_type, String current_page, String pre_page, int business_id);
    /**
     * is_chorus precedes business_id, and enter_absolute is an int.
     */
    void reportCaptureNextClick(String page_type, String current_page,  boolean is_chorus, int business_id, int enter_absolute, int num_segments);
    void reportStickerDurationClick(String page_type, String current_page, int business_id, JsonObject current_sticker );
    void reportEditBackClick(String page_type, String current_page, int business_id);
    void reportSpeedPanelImpression(String page_type, String current_page, String pre_page, int business_id, float video_speed);
    void reportCaptureDeleteImpression(String page_type, String current_page);
    /**
     * The click takes showRedDot, while reportEditToolImpression takes noShowRedDot; pass the
     * opposite sense to each.
     */
    void reportEditToolClick(String page_type, String current_page, int business_id, boolean isNew, boolean showRedDot, int editToolHintCount);
    void reportTextDurationSet(String page_type, String current_page, int business_id, JsonObject duration);
    void reportGiveUpConfirm(String page_type, String current_page, JsonArray sticker, int business_id);
    void reportTimerImpression(String page_type, String current_page, String pre_page, int business_id, boolean is_timer_open);
    /**
     * This method and reportMagicApplied, reportMagicChanged, reportNewImageImpression and
     * reportMagicLoadRetry take pre_page before current_page. That is the reverse of most methods
     * here.
     */
    void reportMagicApply(String page_type, String pre_page, String current_page, int item_count, int business_id);
    /**
     * No business_id; time_cost and used are ints.
     */
    void reportMagicApplied(String page_type, String pre_page, String current_page, String item_names, String magic_proportion, int time_cost, int used);
    /**
     * before is an array, but after is a single String.
     */
    void reportMagicChanged(String page_type, String pre_page, String[] before, String after, int business_id);
    void reportLibraryMediaSelect(String page_type, String current_page, String pre_page, int business_id, int num_segments, String method, int position);
    void reportLibraryTabImpression(String page_type, String current_page, String pre_page);
    void reportMusicPermissionSettings(String page_type, int business_id);
    void reportMusicPermissionCancel(String page_type, int business_id);
    void reportMusicPermissionImpression(String page_type, int business_id);
    void reportTimerImpressionClose(String page_type,String current_page, int business_id);
    void reportMediaSelectClick(String page_type, String current_page, String pre_page, String method);
    void reportLibraryNextClick(String page_type,JsonArray original_selected_media_list, String pre_page);
    void reportCaptureClick(String page_type,String current_page, String pre_page, int business_id, String item_source);
    void reportLibraryExitClick(String page_type, String current_page, String pre_page);
    void reportLibraryMediaClick(String page_type, String current_page, String pre_page);
    void reportStickerPanelClick(String page_type, String current_page, int business_id, int duration);
    void reportStickerPanelImpression(String page_type,  int business_id);
    void reportBeautyToolClick(String page_type, String current_page, String pre_page, int business_id);
    void reportBeautySettingClick(String page_type, String current_page, String pre_page, int business_id, String item_id);
    void reportMagicRemoveEvent(String page_type, String current_page, String pre_page, int business_id, String panel);
    void reportBeautyResetCancel(String page_type, String current_page);
    void reportFullScreenBackClick(String page_type, String current_page, String pre_page);
    void reportMagicClose(String page_type, int business_id);
    void reportFullScreenNextClick(String page_type, int business_id, JsonArray original_selected_media_list, String pre_page);
    void reportVolumeClick(String page_type, int business_id);
    void reportBeautyReset(String page_type, String current_page, String pre_page, int business_id);
    void reportMagicGiveUpImpression(String page_type,String current_page, JsonArray original_animators, int business_id);
    void reportFullScreenView(String page_type, String current_page, boolean old_version, String method);
    void reportFullScreenMediaClick(String page_type, String current_page, String pre_page);
    void reportMediaUploadClick(String page_type, String current_page, JsonArray original_selected_media_list, String regex_code, int business_id, String item_source);
    void reportAutoTrimImpression(String page_type, int business_id);
    void reportAutoTrimConfirm(String page_type, int business_id, int segment_duration);
    void reportNewImageImpression(String page_type, String pre_page, String current_page);
    void reportTimerToggleClick(String page_type, String current_page, String pre_page, boolean is_timer_open);
    void reportSegmentDelete(String page_type, String current_page, int business_id);
    void reportCaptureDiscardClick(String page_type, String current_page, String pre_page);
    void reportCaptureDiscardCancel(String page_type, String current_page);
    void reportAutoTrimCancel(String page_type, int business_id);
    void reportDurationDiscardConfirm(String page_type,String current_page, int business_id);
    void reportDurationDiscardCancel(String page_type,String current_page, int business_id);
    void reportTemplatePreviewView(String page_type,String current_page, boolean old_version);
    void reportTemplatePreviewBack(String page_type,String current_page);
    void reportStickerLoadRetry(String page_type, int business_id);
    void reportBeautyChanged(String page_type, String item_id, String current_page, int num_segments, ArrayList<BeautyItem> beautyItems, int business_id);
    /**
     * Integer[] entries are boxed and may be null, like the Boolean[] in reportCaptureCompleted.
     */
    void reportBeautyChangedWithSettings(String page_type, String item_id, String current_page, int num_segments, Integer[] mastser_value,ArrayList<BeautyItem> beautyItems, int business_id);
    /**
     * business id here is camel-case businessId and precedes the beauty list.
     */
    void reportBeautySaved(String page_type,String current_page,int businessId,ArrayList<BeautyItem> beautyItems,int segment_duration);
    void reportMagicLoadingRetry(String page_type, String current_page, int business_id);
    void reportMagicRemoveClick(String page_type, String current_page, int business_id);
    void reportMagicGiveUpCancel(String page_type, int business_id);
    void reportMagicToolClick(String page_type, String current_page, String pre_page, int business_id);
    void reportMagicLoadingImpression(String page_type, String current_page, int business_id);
    void reportMagicToolImpression(String page_type, String current_page, String pre_page, int business_id);
    void reportMagicLoadRetry(String page_type, String pre_page, String current_page, String category, int num_segments);
    void reportMagicPanelImpressionLoaded(String page_type, String current_page, int business_id, String current, boolean enter, int num_segments );
    void reportMagicPanelImpression(String page_type, String current_page, String pre_page, String category, String panel_name, int business_id, boolean enter, int num_segments );
    void reportMagicConfirm(String page_type, String current_page, String pre_page, String item_type, String item_name, String item, JsonObject extra);
    void reportBeautyPanelImpression(String page_type, String pre_page, String page_source, int business_id, String method);
    void reportBeautyToolImpression(String page_type, String current_page, String pre_page, int business_id);
    void reportBeautyPanelImpressionView(String page_type, String current_page, String pre_page, int business_id);
    void reportBeautyResetImpression(String page_type,String method);
    void reportBeautyResetConfirm(String page_type,String method);
    void reportMagicGiveUpNextFeature(String page_type,String current_page,String feature);
    void reportMediaUploadMagicGiveUpImpression(String page_type, String pre_page, JsonArray magic_change, int business_id);
    void reportMediaUploadMagicRemoveClick(String page_type, String current_page, String pre_page, int business_id, int num_segments, String method, int position);
    void reportProcessGiveUpImpression(String page_type, int business_id, JsonObject original_sticker_list, String current_page, int num_segments);
    void reportProcessGiveUpNextFeature(String page_type, String current_page, String feature);
    void reportVoiceoverRecord(String page_type, int num_segments, boolean is_playing_voiceover);
    void reportVoiceoverView(String page_type, int num_segments, int business_id, boolean is_playing_voiceover);
    void reportVoiceoverBackClick(String page_type, int business_id);
    void reportVoiceoverEdit(String page_type, JsonObject before, int business_id, JsonArray after);
    void reportVoiceoverSaveClick(String page_type, int business_id);
    void reportEditPanelClose(String page_type, int business_id);
    void reportVoiceoverUndo(String page_type, int business_id);
    void reportVoiceoverDiscardImpression(String page_type,String current_page, int business_id);
    void reportVoiceoverDiscardConfirm(String page_type,String current_page, int business_id);
    void reportVoiceoverDiscardCancel(String page_type,String current_page, int business_id);
    void reportEditCancelClick(String page_type, int business_id);
    void reportTemplateTrimGiveUpImpression(String page_type, int business_id);
    void reportTemplateTrimBack(String page_type,String current_page, int business_id);
    void reportTemplateTrimView(String page_type,String current_page, int business_id, boolean old_version);
    void reportTrimSaveClick(String page_type, int business_id);
    void reportTemplateSaveClick(String page_type,String current_page, int business_id);
    /**
     * business_id comes before current_page, and segment_count is last.
     */
    void reportTrimView(String page_type,int business_id,String current_page,boolean old_version,int segment_count);
    void reportMusicEditView(String page_type,int business_id,boolean old_version);
    void reportTemplateDownloadEnd(String page_type,String current_page,boolean success);
    void reportMusicLoadRetry(String page_type,String current_page,int business_id);
    void reportMusicLoadFailedImpression(String page_type, String current_page, int business_id);
    void reportTemplateNextClick(String page_type,String current_page);
    void reportTrimNextClick(String page_type, int business_id);
    void reportTemplateTrimImpression(String page_type, int business_id, int segment_duration);
    void reportTrimGiveUpImpression(String page_type, int business_id, int original_segment_duration);
    void reportTrimImpressionBack(String page_type, int business_id);
    void reportTrimImpressionNext(String page_type, int business_id);
    void reportTemplateGiveUpCancel(String page_type, int business_id, int original_segment_duration);
    void reportTrimImpressionClose(String page_type, int business_id);
    void reportTrimCancelClick(String page_type, int business_id, int segment_duration);
    void reportTracksImpression(String page_type, String action_status);
    void reportTracksClick(String page_type, String action_status);
    void reportTrimBackClick(String page_type, int business_id);
    void reportGiveUpImpression (String page_type,String action_status);
    /**
     * The flash and camera flags are ints, not booleans.
     */
    void reportCaptureButtonClick(String page_type, String current_page, int num_segments, int is_flash_on, int is_front_camera);
    void reportTrimCloseClick(String page_type, int business_id);
    void reportLibraryFolderChanged(String page_type, boolean old_version, String folder_name);
    void reportFloatingCardTrimClick(String page_type, String current_page, String pre_page, int num_segments, String music_source, String music_id, int music_position);
    void reportProcessToolbarClick(String page_type, int item);
    void reportFloatingCardImpression(String page_type, String current_page, String pre_page, int business_id, String music_source, String music_id, int position);
    /**
     * noShowRedDot is the inverse of the showRedDot passed to reportEditToolClick.
     */
    void reportEditToolImpression(String page_type, String current_page, int business_id, boolean noShowRedDot, String editToolFeature, int editToolHintCount);
    void reportMusicPreviewFloatingCard(String page_type, String current_page, String pre_page, int num_segments, String music_source, String music_id, int position);
    void reportMusicUseImpression(String page_type, String current_page, int num_segments, int business_id);
    void reportMusicTrimImpression(String page_type, int business_id, String current_page, String pre_page, int num_segments, String music_id, String music_source);
    /**
     * Fifteen parameters mixing String, int and boolean; several adjacent ints, including volumes
     * and preview time, can be swapped without a compile error.
     */
    void reportMusicEditChanged(String page_type, String page_source, String pre_page, String page_type_music, int num_segments, String music_source, JsonObject original_selected_media_list, String music_id, int segment_duration, boolean is_auto_trim, int audio_volume, boolean is_auto_play, int music_position, int video_volume,int preview_music_time);
    void reportTextToolClick(String page_type, JsonObject current_text, String edit_text_view_source, int segment_duration);
    void reportMediaSelectDismissClick(String page_type, int num_segments);
    void reportVoiceoverChanged(String page_type, String current_page, int enter_absolute,int enter_proportion, JsonArray before, boolean enter_multiple);
    /**
     * Position comes before is_sticker_current here, but after it in the Cancel, Confirm and Click
     * variants below.
     */
    void reportStickerDeleteHint(String page_type, int sticker_panel_hot_tab_position, boolean is_sticker_current);
    void reportStickerDeleteCancel(String page_type, boolean is_sticker_current, int sticker_panel_hot_tab_position);
    /**
     * Confirm and Click share this exact signature, including sticker_current as an int.
     */
    void reportStickerDeleteConfirm(String page_type, String current_page, boolean is_sticker_current, int sticker_panel_hot_tab_position, int sticker_current);
    void reportStickerDeleteClick(String page_type, String current_page, boolean is_sticker_current, int sticker_panel_hot_tab_position, int sticker_current);
    void reportProcessSuccess(String page_type,String flow_2_content_source,JsonArray before);
}
