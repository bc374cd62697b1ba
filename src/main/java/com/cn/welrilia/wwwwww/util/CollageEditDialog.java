/*
 * A borderless option dialog for one collage cell. The caller sets a listener and the cell
 * position before showing it, and the position is 0 if it was never set. Each of the four rows is
 * wired to onClick, which closes the dialog and then calls the listener method for that row with
 * the stored position.
 */
package com.cn.welrilia.wwwwww.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import asdwfeger.gh.dsasa.R;

/**
 * The menu of a filled collage cell: delete, change or edit its photo, or cancel. The chosen
 * action goes to the listener with the cell position, and the dialog closes.
 */
public class CollageEditDialog extends Dialog implements View.OnClickListener {

    public interface Listenner {
        void onDelete(int position);

        void onChange(int position);

        void onEdit(int position);

        void onCancel(int position);
    }

    private Listenner listener;
    private int position;

    public CollageEditDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_collage_edit);
        if (getWindow() != null) {
            // Replaces the default dialog background with a transparent one, so only the layout's
            // own views are drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        findViewById(R.id.tvCollageDelete).setOnClickListener(this);
        findViewById(R.id.tvCollageChange).setOnClickListener(this);
        findViewById(R.id.tvCollageEdit).setOnClickListener(this);
        findViewById(R.id.tvCollageCancel).setOnClickListener(this);
    }

    public void setListener(Listenner listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before dispatching, so the dialog closes even when no listener is set. A
        // listener that opens another dialog therefore does not stack it over this one.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tvCollageDelete) {
            listener.onDelete(position);
        } else if (id == R.id.tvCollageChange) {
            listener.onChange(position);
        } else if (id == R.id.tvCollageEdit) {
            listener.onEdit(position);
        } else {
            // Every other id, which in this layout is the cancel row, reports onCancel.
            listener.onCancel(position);
        }
    }
}
