/*
 * Performs the view lookups for MessageListRowHolder and later clears them. The constructor finds
 * each of the ten annotated views in the row by id and assigns it to the holder's public field,
 * and unbind nulls those same fields and detaches the holder, so both methods must match the
 * holder's annotations.
 */
package com.galretec.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galretec.R;

public class MessageListRowHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it becomes null after unbind, which marks this binding as spent.
     */
    private MessageListRowHolder target;

    @UiThread
    public MessageListRowHolder_ViewBinding(MessageListRowHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, and the quoted
        // field description goes into that exception's message.
        target.messageCategoryTV = Utils.findRequiredViewAsType(source, R.id.messageCategoryTV, "field 'messageCategoryTV'", TextView.class);
        target.messageContentTV = Utils.findRequiredViewAsType(source, R.id.messageContentTV, "field 'messageContentTV'", TextView.class);
        target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", Button.class);
        target.soundIV = Utils.findRequiredViewAsType(source, R.id.soundIV, "field 'soundIV'", ImageView.class);
        target.messageCountStatusTV = Utils.findRequiredViewAsType(source, R.id.messageCountStatusTV, "field 'messageCountStatusTV'", TextView.class);
        target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
        target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
        target.messageCategoryIcon = Utils.findRequiredViewAsType(source, R.id.messageCategoryIcon, "field 'messageCategoryIcon'", ImageView.class);
        target.schoolListCell = Utils.findRequiredViewAsType(source, R.id.schoolListCell, "field 'schoolListCell'", RelativeLayout.class);
        target.statusRL = Utils.findRequiredViewAsType(source, R.id.statusRL, "field 'statusRL'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageListRowHolder target = this.target;
        // A second unbind call ends here with an exception instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the view references so the holder keeps no views alive after unbinding.
        target.messageCategoryTV = null;
        target.messageContentTV = null;
        target.playButton = null;
        target.soundIV = null;
        target.messageCountStatusTV = null;
        target.timeTV = null;
        target.dateTV = null;
        target.messageCategoryIcon = null;
        target.schoolListCell = null;
        target.statusRL = null;
    }
}
