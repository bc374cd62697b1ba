/*
 * Holds the panel's current text, colour and typeface in fields that the input field previews live
 * and that applyText writes out. When WorkSpace.selectedText holds a text, the panel starts from
 * that text's content, colour and typeface, and applying overwrites it in place. Otherwise
 * applying adds a new centred StickerImageView. The colour bar sets textColor, and taps on the
 * font sample advance fontIndex through nextFont.
 */
package com.cn.welrilia.wwwwww;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cn.welrilia.wwwwww.classes.StickerImageView;
import com.cn.welrilia.wwwwww.util.ColorSeekBar;
import com.cn.welrilia.wwwwww.util.WorkSpace;

import asdwfeger.gh.dsasa.R;

/**
 * The text panel of the editors: a text, its font (the default or one of the assets' "fonts"
 * folder, stepped through by tapping the sample) and its colour. Applying it puts the text as a
 * sticker on the work area (WorkSpace.workspaceLayout), or changes WorkSpace.selectedText when a
 * text is being edited, and then closes the panel the way the host's back does.
 */
public class TextFragment extends Fragment {

    private EditText textInput;
    /**
     * White is used unless an edited text brings its own colour.
     */
    private int textColor = Color.WHITE;
    private Typeface typeface = Typeface.DEFAULT;
    /**
     * -1 stands for Typeface.DEFAULT. Values 0 to n-1 index the listing of the fonts folder.
     */
    private int fontIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        textInput = (EditText) view.findViewById(R.id.editTextCollage);
        ColorSeekBar colorSeekBar = (ColorSeekBar) view.findViewById(R.id.colorSeekBarText);
        // Edit mode only starts from a selected text that has content. Otherwise the defaults
        // above apply.
        if (WorkSpace.selectedText != null && WorkSpace.selectedText.getText() != null) {
            textInput.setText(WorkSpace.selectedText.getText());
            textColor = WorkSpace.selectedText.getTextColor();
            typeface = WorkSpace.selectedText.getTypeface();
        }
        textInput.setTextColor(textColor);
        textInput.setTypeface(typeface);
        final TextView fontView = (TextView) view.findViewById(R.id.textViewFont);
        fontView.setTypeface(typeface);
        fontView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextFont already updates the input field, and this line brings the sample in
                // step with it.
                nextFont();
                fontView.setTypeface(typeface);
            }
        });
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChange(int colorBarPosition, int alphaBarPosition, int color) {
                // Kept for applyText, and shown at once in the input field.
                textColor = color;
                textInput.setTextColor(color);
            }
        });
        return view;
    }

    private void nextFont() {
        String[] fonts;
        try {
            // The folder is listed again on every tap. If listing fails, only the default typeface
            // is available.
            fonts = getActivity().getAssets().list("fonts");
        } catch (Exception e) {
            fonts = new String[0];
        }
        // Cycles through the default and each font. With three fonts, fontIndex goes -1, 0, 1, 2,
        // -1. With none, it stays at -1.
        fontIndex = fontIndex + 1 < fonts.length ? fontIndex + 1 : -1;
        typeface = fontIndex < 0 ? Typeface.DEFAULT : Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fonts[fontIndex]);
        textInput.setTypeface(typeface);
    }

    /** Puts the typed text on the work area and closes the panel; an empty text adds nothing. */
    public void applyText(View view) {
        if (getActivity() == null) {
            return;
        }
        // The text is trimmed, so input that is only spaces counts as empty and adds or changes
        // nothing.
        String text = textInput != null ? textInput.getText().toString().trim() : "";
        if (text.length() > 0) {
            // Editing a selected text takes priority over adding a new one. If neither a selected
            // text nor a work area exists, the text is dropped.
            if (WorkSpace.selectedText != null) {
                WorkSpace.selectedText.setText(text, textColor, typeface);
            } else if (WorkSpace.workspaceLayout != null) {
                StickerImageView textView = new StickerImageView(getActivity());
                textView.setText(text, textColor, typeface);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                WorkSpace.workspaceLayout.addView(textView, params);
            }
        }
        // Hides the keyboard before closing, so it is not left open over the host.
        KeyboardUtils.hideSoftInput(getActivity());
        // Every host closes its open text panel on back.
        getActivity().onBackPressed();
    }
}
