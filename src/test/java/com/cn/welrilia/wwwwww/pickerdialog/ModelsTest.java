/*
 * Exercises model types directly, with no activity: EPickType.fromInt and PickResult passed
 * through an IPickResult listener, GiftResponse parsed by Gson, FrameData built from org.json
 * values, and ShapeSticker's thumbnail list. Each check pins down the shape the model exposes, so
 * a change to field names or mappings shows here.
 */
package com.cn.welrilia.wwwwww.pickerdialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cn.welrilia.wwwwww.api.request.FrameData;
import com.cn.welrilia.wwwwww.api.request.GiftResponse;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.shape.Shape;
import com.cn.welrilia.wwwwww.fenmeno.model.ShapeSticker;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The picker types, the request models and ShapeSticker, which nothing in the app calls yet. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void pickTypesFromIntAndPickResultsReachTheirListener() {
        // fromInt(1) yields GALLERY alone, while fromInt(2) yields an array containing both CAMERA
        // and GALLERY.
        assertArrayEquals(new EPickType[]{EPickType.GALLERY}, EPickType.fromInt(1));
        EPickType[] both = EPickType.fromInt(2);
        assertTrue(EPickType.CAMERA.inside(both) && EPickType.GALLERY.inside(both));
        assertFalse(EPickType.CAMERA.inside(EPickType.fromInt(1)));

        final PickResult[] got = new PickResult[1];
        IPickResult listener = new IPickResult() {
            @Override
            public void onPickResult(PickResult result) {
                got[0] = result;
            }
        };
        // PickResult's setters return the object itself, so path and error can be chained before
        // the listener gets it.
        listener.onPickResult(new PickResult().setPath("/a.jpg").setError(new Exception("denied")));
        assertEquals("/a.jpg", got[0].getPath());
        assertEquals("denied", got[0].getError().getMessage());
    }

    @Test
    public void requestModelsParseFromJson() throws Exception {
        // The JSON key "default" must map to getDefaultUrl and "images" to getImageArray.
        GiftResponse gifts = new Gson().fromJson(
                "{\"category\":[{\"name\":\"Birthday\",\"default\":\"d.png\",\"images\":[\"1.gif\",\"2.gif\"]}]}",
                GiftResponse.class);
        assertEquals("Birthday", gifts.category.get(0).getName());
        assertEquals("d.png", gifts.category.get(0).getDefaultUrl());
        assertEquals(2, gifts.category.get(0).getImageArray().size());

        JSONObject json = new JSONObject("{\"name\":\"Gold\",\"image\":\"g.png\",\"color\":\"#fc0\",\"list\":[\"f1.png\"]}");
        // FrameData keeps the JSONArray it is given, read back through categoryJsonList.
        FrameData frames = new FrameData(json.getString("name"), json.getString("image"),
                json.getString("color"), json.getJSONArray("list"));
        assertEquals("f1.png", frames.categoryJsonList.getString(0));

        ShapeSticker sticker = new ShapeSticker();
        sticker.getArrayListThumbURLs().add(new Shape("shape_", "", 1, 1, true));
        // The expected thumbnail path joins the "shape_" prefix and the 1, under thumbs/shapes
        // with a .jpg ending.
        assertEquals("thumbs/shapes/shape_1.jpg", sticker.getArrayListThumbURLs().get(0).getThumbPath());
    }
}
