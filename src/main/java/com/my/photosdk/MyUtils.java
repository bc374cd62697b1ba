/*
 * Builds one settings object for an image editing library and uses it to launch that library's
 * editor or camera screen, then reads the screen's result back. buildSettings fills a fresh
 * SettingsList with seven sticker categories, then frames, heart and flower overlays, and fonts
 * taken from MyConstant arrays. openEditor and openCamera each call buildSettings, add export
 * settings, and start their screen for a result under the caller's request code. After that screen
 * returns, the caller passes the returned Intent to handleEditorResult, scanResultUri or
 * getResultFile. Each of these three reads the "RESULT_IMAGE_URI" extra and sends a media scan
 * broadcast for it. No state is kept between calls, because every launch builds its own settings.
 */
package com.my.photosdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.FontConfig;
import ly.img.android.sdk.models.config.FrameConfig;
import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.config.StickerCategoryConfig;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.constant.BlendMode;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.ui.activities.CameraPreviewBuilder;
import ly.img.android.ui.activities.PhotoEditorBuilder;

/**
 * Holds only static helpers and has no fields, so every method depends only on its arguments and
 * on MyConstant and resource values.
 */
public class MyUtils {

    /**
     * Builds a complete settings object in four stages: stickers, frames, overlays and fonts. Each
     * stage collects its entries in a local list and appends them with one addAll on the matching
     * list of the config. addAll adds after anything the new SettingsList's config already holds.
     * Within each stage, entries keep the order in which they were built. No field keeps the
     * result, so every call repeats all of this work and returns a separate object.
     */
    public static SettingsList buildSettings() {
        // A new SettingsList is made on every call, so changes that openEditor or openCamera make
        // to one launch's settings never reach another launch.
        final SettingsList result = new SettingsList();
        // The config is taken from the result and changed in place, so every addAll below ends up
        // in the returned SettingsList.
        final PESDKConfig config = result.getConfig();
        // Categories are collected here and handed to the config in one addAll, which keeps them
        // in the order of the add calls below.
        final ArrayList<StickerCategoryConfig> list = new ArrayList<StickerCategoryConfig>();

        // Each StickerCategoryConfig takes a name string, an icon ImageSource and an array of
        // ImageStickerConfig. Each ImageStickerConfig takes an id, a name string and two
        // drawables. This first category has 34 entries, and every one of them uses the category's
        // own name string. The icon reuses sticker_0_3_tn, which is also the third argument of the
        // entry with id "sticker_id_4".
        list.add(new StickerCategoryConfig(
                R.string.imgly_sticker_new_name_heart,
                ImageSource.create(R.drawable.sticker_0_3_tn),
                new StickerConfigInterface[]{
                        new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_0_tn, R.drawable.sticker_0_0),
                        new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_1_tn, R.drawable.sticker_0_1),
                        new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_2_tn, R.drawable.sticker_0_2),
                        new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_3_tn, R.drawable.sticker_0_3),
                        new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_4_tn, R.drawable.sticker_0_4),
                        new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_5_tn, R.drawable.sticker_0_5),
                        new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_6_tn, R.drawable.sticker_0_6),
                        new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_7_tn, R.drawable.sticker_0_7),
                        new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_8_tn, R.drawable.sticker_0_8),
                        new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_9_tn, R.drawable.sticker_0_9),
                        new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_10_tn, R.drawable.sticker_0_10),
                        new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_11_tn, R.drawable.sticker_0_11),
                        new ImageStickerConfig("sticker_id_13", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_12_tn, R.drawable.sticker_0_12),
                        new ImageStickerConfig("sticker_id_14", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_13_tn, R.drawable.sticker_0_13),
                        new ImageStickerConfig("sticker_id_15", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_14_tn, R.drawable.sticker_0_14),
                        new ImageStickerConfig("sticker_id_16", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_15_tn, R.drawable.sticker_0_15),
                        new ImageStickerConfig("sticker_id_17", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_16_tn, R.drawable.sticker_0_16),
                        new ImageStickerConfig("sticker_id_18", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_17_tn, R.drawable.sticker_0_17),
                        new ImageStickerConfig("sticker_id_19", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_18_tn, R.drawable.sticker_0_18),
                        new ImageStickerConfig("sticker_id_20", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_19_tn, R.drawable.sticker_0_19),
                        new ImageStickerConfig("sticker_id_21", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_20_tn, R.drawable.sticker_0_20),
                        new ImageStickerConfig("sticker_id_22", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_30_tn, R.drawable.sticker_0_30),
                        new ImageStickerConfig("sticker_id_23", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_31_tn, R.drawable.sticker_0_31),
                        new ImageStickerConfig("sticker_id_24", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_32_tn, R.drawable.sticker_0_32),
                        new ImageStickerConfig("sticker_id_25", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_33_tn, R.drawable.sticker_0_33),
                        new ImageStickerConfig("sticker_id_26", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_34_tn, R.drawable.sticker_0_34),
                        new ImageStickerConfig("sticker_id_27", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_35_tn, R.drawable.sticker_0_35),
                        new ImageStickerConfig("sticker_id_28", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_36_tn, R.drawable.sticker_0_36),
                        new ImageStickerConfig("sticker_id_29", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_37_tn, R.drawable.sticker_0_37),
                        new ImageStickerConfig("sticker_id_30", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_38_tn, R.drawable.sticker_0_38),
                        new ImageStickerConfig("sticker_id_31", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_39_tn, R.drawable.sticker_0_39),
                        new ImageStickerConfig("sticker_id_32", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_40_tn, R.drawable.sticker_0_40),
                        new ImageStickerConfig("sticker_id_32", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_41_tn, R.drawable.sticker_0_41),
                        new ImageStickerConfig("sticker_id_33", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_42_tn, R.drawable.sticker_0_42),
                        new ImageStickerConfig("sticker_id_34", R.string.imgly_sticker_new_name_heart, R.drawable.sticker_0_43_tn, R.drawable.sticker_0_43),
                }));


        // This category has 12 entries, all named with the category string. Its icon drawable
        // sticker_1_1_tn is the same one that the second entry ("sticker_id_2") uses.
        list.add(new StickerCategoryConfig(
                R.string.imgly_sticker_new_name_hair,
                ImageSource.create(R.drawable.sticker_1_1_tn),
                new StickerConfigInterface[]{
                        new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_0_tn, R.drawable.sticker_1_0),
                        new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_1_tn, R.drawable.sticker_1_1),
                        new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_2_tn, R.drawable.sticker_1_2),
                        new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_3_tn, R.drawable.sticker_1_3),
                        new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_4_tn, R.drawable.sticker_1_4),
                        new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_5_tn, R.drawable.sticker_1_5),
                        new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_6_tn, R.drawable.sticker_1_6),
                        new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_7_tn, R.drawable.sticker_1_7),
                        new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_8_tn, R.drawable.sticker_1_8),
                        new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_9_tn, R.drawable.sticker_1_9),
                        new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_10_tn, R.drawable.sticker_1_10),
                        new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_hair, R.drawable.sticker_1_11_tn, R.drawable.sticker_1_11),
                }));


        // This category has 16 entries. The first twelve use the sticker_2_* drawables and the
        // category name. The last four use imgly_sticker_* drawables and each keeps its own name
        // string, so those four show different names from the rest of the category.
        list.add(new StickerCategoryConfig(
                R.string.imgly_sticker_new_name_grass,
                ImageSource.create(R.drawable.sticker_2_0_tn),
                new StickerConfigInterface[]{
                        new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_0_tn, R.drawable.sticker_2_0),
                        new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_1_tn, R.drawable.sticker_2_1),
                        new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_2_tn, R.drawable.sticker_2_2),
                        new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_3_tn, R.drawable.sticker_2_3),
                        new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_4_tn, R.drawable.sticker_2_4),
                        new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_5_tn, R.drawable.sticker_2_5),
                        new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_6_tn, R.drawable.sticker_2_6),
                        new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_7_tn, R.drawable.sticker_2_7),
                        new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_8_tn, R.drawable.sticker_2_8),
                        new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_9_tn, R.drawable.sticker_2_9),
                        new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_10_tn, R.drawable.sticker_2_10),
                        new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_grass, R.drawable.sticker_2_11_tn, R.drawable.sticker_2_11),
                        new ImageStickerConfig("sticker_id_13", R.string.imgly_sticker_name_glasses_normal, R.drawable.imgly_sticker_preview_glasses_normal, R.drawable.imgly_sticker_glasses_normal),
                        new ImageStickerConfig("sticker_id_14", R.string.imgly_sticker_name_glasses_nerd, R.drawable.imgly_sticker_preview_glasses_nerd, R.drawable.imgly_sticker_glasses_nerd),
                        new ImageStickerConfig("sticker_id_15", R.string.imgly_sticker_name_glasses_shutter_green, R.drawable.imgly_sticker_preview_glasses_shutter_green, R.drawable.imgly_sticker_glasses_shutter_green),
                        new ImageStickerConfig("sticker_id_16", R.string.imgly_sticker_name_glasses_shutter_yellow, R.drawable.imgly_sticker_preview_glasses_shutter_yellow, R.drawable.imgly_sticker_glasses_shutter_yellow),
                }));


        // This category follows the same 12-plus-4 pattern. The icon sticker_3_7_tn matches the
        // eighth entry, and the last four entries carry their own mustache name strings.
        list.add(new StickerCategoryConfig(
                R.string.imgly_sticker_new_name_mustache,
                ImageSource.create(R.drawable.sticker_3_7_tn),
                new StickerConfigInterface[]{
                        new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_0_tn, R.drawable.sticker_3_0),
                        new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_1_tn, R.drawable.sticker_3_1),
                        new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_2_tn, R.drawable.sticker_3_2),
                        new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_3_tn, R.drawable.sticker_3_3),
                        new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_4_tn, R.drawable.sticker_3_4),
                        new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_5_tn, R.drawable.sticker_3_5),
                        new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_6_tn, R.drawable.sticker_3_6),
                        new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_7_tn, R.drawable.sticker_3_7),
                        new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_8_tn, R.drawable.sticker_3_8),
                        new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_9_tn, R.drawable.sticker_3_9),
                        new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_10_tn, R.drawable.sticker_3_10),
                        new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_mustache, R.drawable.sticker_3_11_tn, R.drawable.sticker_3_11),
                        new ImageStickerConfig("sticker_id_13", R.string.imgly_sticker_name_mustache1, R.drawable.imgly_sticker_preview_mustache1, R.drawable.imgly_sticker_mustache1),
                        new ImageStickerConfig("sticker_id_14", R.string.imgly_sticker_name_mustache2, R.drawable.imgly_sticker_preview_mustache2, R.drawable.imgly_sticker_mustache2),
                        new ImageStickerConfig("sticker_id_15", R.string.imgly_sticker_name_mustache3, R.drawable.imgly_sticker_preview_mustache3, R.drawable.imgly_sticker_mustache3),
                        new ImageStickerConfig("sticker_id_16", R.string.imgly_sticker_name_mustache_long, R.drawable.imgly_sticker_preview_mustache_long, R.drawable.imgly_sticker_mustache_long),
                }));


        // This category also has 12 sticker_4_* entries plus four imgly_sticker_* entries. The
        // icon drawable sticker_4_7_tn is shared with "sticker_id_8".
        list.add(new StickerCategoryConfig(
                R.string.imgly_sticker_new_name_hat,
                ImageSource.create(R.drawable.sticker_4_7_tn),
                new StickerConfigInterface[]{
                        new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_0_tn, R.drawable.sticker_4_0),
                        new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_1_tn, R.drawable.sticker_4_1),
                        new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_2_tn, R.drawable.sticker_4_2),
                        new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_3_tn, R.drawable.sticker_4_3),
                        new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_4_tn, R.drawable.sticker_4_4),
                        new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_5_tn, R.drawable.sticker_4_5),
                        new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_6_tn, R.drawable.sticker_4_6),
                        new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_7_tn, R.drawable.sticker_4_7),
                        new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_8_tn, R.drawable.sticker_4_8),
                        new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_9_tn, R.drawable.sticker_4_9),
                        new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_10_tn, R.drawable.sticker_4_10),
                        new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_hat, R.drawable.sticker_4_11_tn, R.drawable.sticker_4_11),
                        new ImageStickerConfig("sticker_id_13", R.string.imgly_sticker_name_hat_cap, R.drawable.imgly_sticker_preview_hat_cap, R.drawable.imgly_sticker_hat_cap),
                        new ImageStickerConfig("sticker_id_14", R.string.imgly_sticker_name_hat_cap, R.drawable.imgly_sticker_preview_hat_cap, R.drawable.imgly_sticker_hat_cap),
                        new ImageStickerConfig("sticker_id_15", R.string.imgly_sticker_name_hat_party, R.drawable.imgly_sticker_preview_hat_party, R.drawable.imgly_sticker_hat_party),
                        new ImageStickerConfig("sticker_id_16", R.string.imgly_sticker_name_hat_zylinder, R.drawable.imgly_sticker_preview_hat_zylinder, R.drawable.imgly_sticker_hat_zylinder),
                }));


        // This category has twelve sticker_5_* entries followed by four imgly_sticker_* entries
        // with their own names. The blank line before the closing brace has no effect, and Java
        // accepts the trailing comma in an array initializer.
        list.add(new StickerCategoryConfig(
                R.string.imgly_sticker_new_name_other,
                ImageSource.create(R.drawable.sticker_5_0_tn),
                new StickerConfigInterface[]{
                        new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_0_tn, R.drawable.sticker_5_0),
                        new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_1_tn, R.drawable.sticker_5_1),
                        new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_2_tn, R.drawable.sticker_5_2),
                        new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_3_tn, R.drawable.sticker_5_3),
                        new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_4_tn, R.drawable.sticker_5_4),
                        new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_5_tn, R.drawable.sticker_5_5),
                        new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_6_tn, R.drawable.sticker_5_6),
                        new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_7_tn, R.drawable.sticker_5_7),
                        new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_8_tn, R.drawable.sticker_5_8),
                        new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_9_tn, R.drawable.sticker_5_9),
                        new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_10_tn, R.drawable.sticker_5_10),
                        new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_other, R.drawable.sticker_5_11_tn, R.drawable.sticker_5_11),
                        new ImageStickerConfig("sticker_id_13", R.string.imgly_sticker_name_snowflake, R.drawable.imgly_sticker_preview_snowflake, R.drawable.imgly_sticker_snowflake),
                        new ImageStickerConfig("sticker_id_14", R.string.imgly_sticker_name_heart, R.drawable.imgly_sticker_preview_heart, R.drawable.imgly_sticker_heart),
                        new ImageStickerConfig("sticker_id_15", R.string.imgly_sticker_name_pipe, R.drawable.imgly_sticker_preview_pipe, R.drawable.imgly_sticker_pipe),
                        new ImageStickerConfig("sticker_id_16", R.string.imgly_sticker_name_star, R.drawable.imgly_sticker_preview_star, R.drawable.imgly_sticker_star),

                }));

        // The last category has 12 entries, all with the category name. Its icon sticker_6_0_tn is
        // the first entry's drawable.
        list.add(new StickerCategoryConfig(
                R.string.imgly_sticker_new_name_sport,
                ImageSource.create(R.drawable.sticker_6_0_tn),
                new StickerConfigInterface[]{
                        new ImageStickerConfig("sticker_id_1", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_0_tn, R.drawable.sticker_6_0),
                        new ImageStickerConfig("sticker_id_2", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_1_tn, R.drawable.sticker_6_1),
                        new ImageStickerConfig("sticker_id_3", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_2_tn, R.drawable.sticker_6_2),
                        new ImageStickerConfig("sticker_id_4", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_3_tn, R.drawable.sticker_6_3),
                        new ImageStickerConfig("sticker_id_5", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_4_tn, R.drawable.sticker_6_4),
                        new ImageStickerConfig("sticker_id_6", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_5_tn, R.drawable.sticker_6_5),
                        new ImageStickerConfig("sticker_id_7", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_6_tn, R.drawable.sticker_6_6),
                        new ImageStickerConfig("sticker_id_8", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_7_tn, R.drawable.sticker_6_7),
                        new ImageStickerConfig("sticker_id_9", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_8_tn, R.drawable.sticker_6_8),
                        new ImageStickerConfig("sticker_id_10", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_9_tn, R.drawable.sticker_6_9),
                        new ImageStickerConfig("sticker_id_11", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_10_tn, R.drawable.sticker_6_10),
                        new ImageStickerConfig("sticker_id_12", R.string.imgly_sticker_new_name_sport, R.drawable.sticker_6_11_tn, R.drawable.sticker_6_11),
                }));




        config.getStickerConfig().addAll(list);

        // Frame
        final ArrayList<FrameConfig> frameList = new ArrayList<FrameConfig>();
        // MyConstant.FRAME_THUMBS is read at every index of MyConstant.FRAMES, so it must be at
        // least as long as FRAMES. A shorter FRAME_THUMBS throws ArrayIndexOutOfBoundsException
        // here, and any entries of FRAME_THUMBS past FRAMES' length are never used.
        for (int i = 0; i < MyConstant.FRAMES.length; i++) {
            // The frame id comes from the loop index. For example, i = 2 gives "frame_sta_2".
            // Every frame shares the same name string, and every frame passes the same last two
            // arguments, null and 1. Only the two MyConstant entries change from one frame to the
            // next.
            frameList.add(new FrameConfig(
                    "frame_sta_" + i,
                    R.string.imgly_frame_new_noname,
                    MyConstant.FRAME_THUMBS[i],
                    MyConstant.FRAMES[i],
                    null,
                    1
            ));
        }

        // Frames are appended in index order. If MyConstant.FRAMES is empty, the loop adds nothing
        // and an empty list is appended.
        config.getFrameConfig().addAll(frameList);

        // Overlay
        final ArrayList<OverlayConfig> overlayList = new ArrayList<OverlayConfig>();
        // The same rule applies here: MyConstant.HEART_OVERLAY_THUMBS must be at least as long as
        // MyConstant.HEART_OVERLAYS, because HEART_OVERLAYS alone sets the loop bound.
        for (int i = 0; i < MyConstant.HEART_OVERLAYS.length; i++) {
            // The id puts a kind tag before the index. For example, i = 0 gives
            // "overlay_id_heart_0". The flower loop gives "overlay_id_flower_0" for the same
            // index, so ids from the two loops differ even though both loops start at 0. Every
            // heart overlay uses BlendMode.OVERLAY with the value 1f.
            overlayList.add(new OverlayConfig(
                    "overlay_id_" + "heart_" + i,
                    R.string.imgly_overlay_new_heart,
                    MyConstant.HEART_OVERLAY_THUMBS[i],
                    MyConstant.HEART_OVERLAYS[i],
                    BlendMode.OVERLAY,
                    1f
            ));
        }

        // Overlay
        for (int i = 0; i < MyConstant.FLOWER_OVERLAYS.length; i++) {
            // MyConstant.FLOWER_OVERLAY_THUMBS must be at least as long as MyConstant.FLOWER_OVERLAYS,
            // because FLOWER_OVERLAYS alone sets the bound of this loop.
            overlayList.add(new OverlayConfig(
                    "overlay_id_" + "flower_" + i,
                    R.string.imgly_overlay_new_flower,
                    MyConstant.FLOWER_OVERLAY_THUMBS[i],
                    MyConstant.FLOWER_OVERLAYS[i],
                    BlendMode.OVERLAY,
                    1f
            ));
        }

        // Both loops fill the same overlayList, so one addAll appends all heart overlays first and
        // then all flower overlays.
        config.getOverlays().addAll(overlayList);

        // Font
        final ArrayList<FontConfig> fontList = new ArrayList<FontConfig>();
        // String.replace with CharSequence arguments treats the name as plain text, not as a
        // pattern. It swaps every "xxx" in the template, and the template holds exactly one. If
        // FONT_NAMES is empty, no fonts are added.
        for (int i = 0; i < MyConstant.FONT_NAMES.length; i++) {
            // The font name becomes both the display value and the asset file name. A name "Abc"
            // gives the path "fonts/Abc.ttf". The id comes from the index, so reordering
            // MyConstant.FONT_NAMES changes which id each font gets.
            fontList.add(new FontConfig(
                    "font_id_" + i,
                    MyConstant.FONT_NAMES[i],
                    "fonts/xxx.ttf".replace("xxx", MyConstant.FONT_NAMES[i])
            ));
        }

        // Fonts are added in the same order as MyConstant.FONT_NAMES.
        config.getFontConfig().addAll(fontList);

        // The returned list already holds stickers, frames, overlays and fonts. Callers add their
        // load and save settings to it afterwards.
        return result;
    }

    /**
     * Returns the result image URI from the Intent a finished screen sent back, and queues a media
     * scan for it. This method does not check a result code, unlike handleEditorResult. It acts on
     * any Intent that carries the "RESULT_IMAGE_URI" extra.
     */
    public static Uri scanResultUri(Activity activity, Intent data) {
        // If data is null, for example when the screen ends without sending an Intent back, the
        // method skips straight to the null return.
        if (data != null) {

            // getParcelableExtra returns null when the key is missing. Its generic return type is
            // cast to Uri here, so a value of another type under this key would throw
            // ClassCastException.
            Uri resultUri = data.getParcelableExtra("RESULT_IMAGE_URI");

            // The broadcast is sent only when there is a URI to scan.
            if (resultUri != null) {
                // ACTION_MEDIA_SCANNER_SCAN_FILE asks the platform media scanner to index the item
                // at the URI set on the next line.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(resultUri);
                // The Activity sends the broadcast, so the caller must pass a live Activity, not
                // null.
                activity.sendBroadcast(mediaScanIntent);
                // The same URI that was scanned is returned, so the caller and the media scanner
                // work with the same item.
                return  resultUri;
            }
        }
        // Null covers both a missing Intent and a missing extra, and callers must check for it
        // before using the URI.
        return  null;
    }

    /**
     * Opens the editor screen on inputImage, with exports going to a public external storage
     * folder. The result arrives in the activity's onActivityResult under request code req. From
     * there it can be passed to handleEditorResult or to one of the other result helpers.
     */
    public static void openEditor(Activity activity, Uri inputImage, int req) {

        // Each launch gets its own fully populated SettingsList from buildSettings.
        SettingsList settingsList = buildSettings();

        // Each setter here returns an object that offers getSettingsModel. This lets the chain
        // move from the load model, which receives the source image, to the save model without a
        // temporary variable. The export directory is the top-level shared external storage folder
        // "Photo Collage Pro", passed as a path string. The file prefix and save policy are the
        // same ones openCamera uses.
        settingsList
                .getSettingsModel(EditorLoadSettings.class)
                .setImageSource(inputImage, true)
                .getSettingsModel(EditorSaveSettings.class)
                .setExportDir(Environment.getExternalStoragePublicDirectory("Photo Collage Pro").toString())
                .setExportPrefix("result_")
                .setSavePolicy(EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT);

        // The builder starts the editor for a result, so the outcome comes back to the activity's
        // onActivityResult with req as its request code.
        new PhotoEditorBuilder(activity)
                .setSettingsList(settingsList)
                .startActivityForResult(activity, req);

    }

    /**
     * Used in the activity's onActivityResult for the editor's request. On RESULT_OK with an
     * Intent, it scans both the result and source URIs, shows a toast with the result URI, and
     * returns it. Any other case returns null with no side effects. RESULT_OK with no result extra
     * still shows the toast and returns null.
     */
    public static Uri handleEditorResult(Activity activity, int resultCode, Intent data) {
        // Any other code, such as RESULT_CANCELED, returns null without scanning or showing a
        // toast. The same happens when the Intent is missing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri resultUri = data.getParcelableExtra("RESULT_IMAGE_URI");
            // The source URI is read under its own key and, if present, gets its own scan. This
            // way the media index also covers the source image, not only the output.
            Uri sourceUri = data.getParcelableExtra("SOURCE_IMAGE_URI");

            // Each URI is checked on its own, so a missing source URI does not stop the scan of
            // the result, and the reverse also holds.
            if (resultUri != null) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(resultUri);
                activity.sendBroadcast(mediaScanIntent);
            }
            // A separate Intent is built for the source, so the two broadcasts never share a data
            // URI.
            if (sourceUri != null) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(sourceUri);
                activity.sendBroadcast(mediaScanIntent);
            }

            // The toast is shown on every RESULT_OK path, even when resultUri is null. It needs a
            // thread with a Looper, and onActivityResult runs on the main thread, which has one.
            Toast.makeText(activity, "Image Save on: " + resultUri, Toast.LENGTH_LONG).show();
            // The return value is the result URI only; the source URI is scanned but not returned.
            return  resultUri;
        }
        // Null here means the result was not RESULT_OK or the Intent was missing.
        return  null;
    }

    /**
     * Works like scanResultUri but returns a java.io.File instead of the URI. The File is useful
     * only for a file-scheme URI. For a content-scheme URI, getPath returns the URI's path part,
     * which is not a filesystem path.
     */
    public static File getResultFile(Activity activity, Intent data) {
        if (data != null) {
            // The same extra key is used as in the other result helpers, so all three read the
            // same URI from a given Intent.
            Uri resultUri = data.getParcelableExtra("RESULT_IMAGE_URI");

            // Without a URI there is nothing to scan or convert, so the method falls through to
            // return null.
            if (resultUri != null) {
                // As in scanResultUri, the scan is queued before the return, even if the caller
                // never opens the File.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(resultUri);
                activity.sendBroadcast(mediaScanIntent);
                // The File takes the URI's path. No file is opened or checked for
                // existence here, and a media scan is sent as a side effect.
                return  new File(resultUri.getPath()) ;
            }
        }
        // Null means the Intent was missing or had no result URI.
        return  null;
    }

    /**
     * Starts the camera screen with the same stickers, frames, overlays, fonts and export settings
     * as openEditor, but with no input image. The outcome arrives in onActivityResult under req.
     */
    public static void openCamera(Activity activity, int req) {

        // A new SettingsList is built here too, so camera settings never share objects with an
        // editor launch.
        SettingsList settingsList = buildSettings();

        // The load model is fetched but nothing is set on it, and the chain moves straight to the
        // save model. Only the export directory, prefix and save policy differ from buildSettings'
        // defaults.
        settingsList
                .getSettingsModel(EditorLoadSettings.class)
                .getSettingsModel(EditorSaveSettings.class)
                .setExportDir(Environment.getExternalStoragePublicDirectory("Photo Collage Pro").toString())
                .setExportPrefix("result_")
                .setSavePolicy(EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT);

        // Launched for a result like the editor, so the activity must handle req in
        // onActivityResult. It can use the same result helpers there.
        new CameraPreviewBuilder(activity)
                .setSettingsList(settingsList)
                .startActivityForResult(activity, req);

    }
}
