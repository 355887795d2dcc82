/*
 * Binds one message list row to an observable message model, showing its read state as an icon and
 * its title, time, type and content as text. setMessage registers for the model's change
 * notifications, and onMessageChange turns each notified property into its own dirty bit, so a
 * single property change rebinds just its view. executeBindings snapshots the bits, reads and
 * converts only the properties whose masks match, then writes the matching views.
 */
package com.seldarel.xtapp_mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_mine.R;
import com.seldarel.xtlib_net.Model.XTMessageItemModel;

public class MessageItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view is reached through layout tags, none by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView readIcon;
    public final TextView contentText;
    public final TextView timeText;
    public final TextView titleText;
    public final TextView typeText;
    private final LinearLayout rootLayout;
    private XTMessageItemModel message;
    /**
     * Bits: 0x01 whole message, 0x02 readFlag, 0x04 msgTitle, 0x08 publishTime, 0x10 msgType, 0x20
     * msgContext, 0x40 invalidate-all.
     */
    private long dirtyFlags = -1L;

    public MessageItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, taken by the message model at local id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.readIcon = (ImageView) bindings[1];
        this.readIcon.setTag((Object) null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.contentText = (TextView) bindings[5];
        this.contentText.setTag((Object) null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag((Object) null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag((Object) null);
        this.typeText = (TextView) bindings[4];
        this.typeText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x40 lies inside every mask used in executeBindings, so a full pass refreshes all
            // five views.
            this.dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only property id 5 is accepted; the value must be an XTMessageItemModel or null, or the
        // cast throws.
        if (5 == variableId) {
            setMessage((XTMessageItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(@Nullable XTMessageItemModel Message) {
        // Moves the change listener to the new model so its property notifications reach
        // onFieldChange with local id 0.
        updateRegistration(0, Message);
        this.message = Message;
        synchronized (this) {
            // 0x01 lies in every property mask, so replacing the message rebinds the whole row.
            this.dirtyFlags |= 0x01L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onMessageChange((XTMessageItemModel) object, fieldId);
        }
        return false;
    }

    // maps the changed property id of the message to its dirty flag
    private boolean onMessageChange(XTMessageItemModel Message, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x01L;
            }
            return true;
        } else if (fieldId == 43) {
            // readFlag
            synchronized (this) {
                this.dirtyFlags |= 0x02L;
            }
            return true;
        } else if (fieldId == 28) {
            // msgTitle
            synchronized (this) {
                this.dirtyFlags |= 0x04L;
            }
            return true;
        } else if (fieldId == 42) {
            // publishTime
            synchronized (this) {
                this.dirtyFlags |= 0x08L;
            }
            return true;
        } else if (fieldId == 29) {
            // msgType
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 26) {
            // msgContext
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unlisted property ids return false and leave the row unchanged.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        XTMessageItemModel message = this.message;
        java.lang.String messageMsgContext = null;
        java.lang.String messagePublishTimeTimerMM = null;
        java.lang.String messageMsgTitle = null;
        java.lang.String messageMsgTypeMessageType = null;
        android.graphics.drawable.Drawable messageReadFlagTrueIntegerReadIconAndroidDrawableMessageReadReadIconAndroidDrawableMessageUnread = null;
        boolean messageReadFlagTrue = false;
        java.lang.String messageReadFlag = null;
        java.lang.String messageMsgType = null;
        java.lang.String messagePublishTime = null;

        // 0x7f is the union of all seven defined bits, so this block runs whenever any of them is
        // set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x43 covers readFlag, the whole message and invalidate-all. With a null message the
            // converter receives a null flag.
            if ((dirtyFlags & 0x43L) != 0) {
                if (message != null) {
                    // read message.readFlag
                    messageReadFlag = message.getReadFlag();
                }


                // The read flag is a String, turned into a boolean by the shared converter; that
                // boolean selects the icon further down.
                messageReadFlagTrue = com.seldarel.xtapp_dataengine.Data.XTBindingConverters.converterToBoolean(messageReadFlag);
                if ((dirtyFlags & 0x43L) != 0) {
                    if (messageReadFlagTrue) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (message != null) {
                    // read message.msgType
                    messageMsgType = message.getMsgType();
                }


                messageMsgTypeMessageType = com.seldarel.xtapp_dataengine.Data.XTBindingConverters.converterToMessageType(messageMsgType);
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (message != null) {
                    // read message.msgContext
                    messageMsgContext = message.getMsgContext();
                }
            }
            // Example: a publishTime notification sets 0x08; 0x08 & 0x49 is nonzero while the
            // other property masks give zero, so only timeText is recomputed and rewritten.
            if ((dirtyFlags & 0x49L) != 0) {
                if (message != null) {
                    // read message.publishTime
                    messagePublishTime = message.getPublishTime();
                }


                // The raw publish time passes through converterToTimerMM before display, even when
                // it is null.
                messagePublishTimeTimerMM = com.seldarel.xtapp_dataengine.Data.XTBindingConverters.converterToTimerMM(messagePublishTime);
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (message != null) {
                    // read message.msgTitle
                    messageMsgTitle = message.getMsgTitle();
                }
            }

            if ((dirtyFlags & 0x43L) != 0) {
                // read message.readFlag == true ? @drawable/message_read : @drawable/message_unread
                messageReadFlagTrueIntegerReadIconAndroidDrawableMessageReadReadIconAndroidDrawableMessageUnread = messageReadFlagTrue ? getDrawableFromResource(this.readIcon, R.drawable.message_read) : getDrawableFromResource(this.readIcon, R.drawable.message_unread);
            }
        }
        // The write phase reuses the same masks, so a view is written only when its value was
        // computed in this pass; otherwise its local would still be null.
        if ((dirtyFlags & 0x43L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.readIcon, messageReadFlagTrueIntegerReadIconAndroidDrawableMessageReadReadIconAndroidDrawableMessageUnread);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.contentText, messageMsgContext);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, messagePublishTimeTimerMM);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, messageMsgTitle);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.typeText, messageMsgTypeMessageType);
        }
    }

    @NonNull
    public static MessageItemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not tagged with the message-item layout marker by throwing a
        // RuntimeException.
        if (!"layout/adapter_messageitem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageItemBinding(bindingComponent, view);
    }
}
