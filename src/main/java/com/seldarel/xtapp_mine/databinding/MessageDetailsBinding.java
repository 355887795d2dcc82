/*
 * Data binding class that shows one message item in four text views: title, type, publish time and
 * content. setItem stores the model and watches it, and its property changes arrive in
 * onFieldChange, which maps each property to a dirty bit. executeBindings takes the bits under the
 * lock, rereads only the properties whose masks match and, for type and time, runs them through
 * XTBindingConverters before setting the text. invalidateAll sets the full-refresh bit so that all
 * four views are rewritten.
 */
package com.seldarel.xtapp_mine.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTMessageItemModel;

public class MessageDetailsBinding extends android.databinding.ViewDataBinding
{
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView contentText;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView typeText;
  // variables
  @Nullable
  private XTMessageItemModel mItem;


  /**
   * Starts at -1 with all bits set, so the binding counts as pending until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  static
  {
    sIncludes = null;
    // With no id table, mapBindings finds the four text views by their binding tags.
    sViewsWithIds = null;
  }

  public MessageDetailsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root)
  {
    // The 1 is the number of observed local fields; slot 0 watches the item.
    super(bindingComponent, root, 1);
    final Object[] bindings_ = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings_[0];
    this.rootLayout.setTag(null);
    this.contentText = (TextView) bindings_[4];
    this.contentText.setTag(null);
    this.timeText = (TextView) bindings_[3];
    this.timeText.setTag(null);
    this.titleText = (TextView) bindings_[1];
    this.titleText.setTag(null);
    this.typeText = (TextView) bindings_[2];
    this.typeText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this) {
      // 0x20 is the full-refresh bit, and every view mask below includes it, so all four texts are
      // rewritten.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    boolean variableSet = true;
    // Variable id 5 is the item; any other id returns false and changes nothing.
    if (5 == variableId) {
      setItem((XTMessageItemModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable XTMessageItemModel item)
  {
    // Registers the item in slot 0 so that its property changes reach onFieldChange; passing a new
    // item moves the watch to it.
    updateRegistration(0, item);
    this.mItem = item;
    synchronized(this) {
      // Bit 0x1 is in every view mask, so a new item, or null, refreshes all four texts.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
          return onChangeItem((XTMessageItemModel) object, fieldId);
    }
    return false;
  }
  /**
   * Maps a property id to a dirty bit: 0 sets 0x1, 28 title sets 0x2, 29 type sets 0x4, 42 time
   * sets 0x8 and 26 content sets 0x10. Any other id returns false, so no rebind follows.
   */
  private boolean onChangeItem(XTMessageItemModel item, int fieldId) {
    if (fieldId == 0) {
      // whole item changed
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 28) {
      // msgTitle
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 29) {
      // msgType
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 42) {
      // publishTime
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 26) {
      // msgContext
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    String typeItemMsgType = null;
    String timeItemPublishTime = null;
    String contentItemMsgContext = null;
    String titleItemMsgTitle = null;

    synchronized(this) {
      // Flags are copied and zeroed together under the lock, so a change that arrives during the
      // rebind sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    XTMessageItemModel item = mItem;
    // 0x3f is all six bits; when it matches nothing, every read is skipped.
    if ((dirtyFlags & 0x3fL) != 0) {

        // Example: only msgType changed, so the flags are 0x4 and 0x4 & 0x25 is nonzero, which
        // rereads the type; 0x23, 0x29 and 0x31 lack 0x4, so title, time and content are skipped.
        if ((dirtyFlags & 0x25L) != 0) {

            // With no item the value stays null and is still passed to the converter.
            if (item != null) {
              // read item.msgType
              typeItemMsgType = item.getMsgType();
            }

            // read XTBindingConverters.converterToMessageType(item.msgType)
            typeItemMsgType = XTBindingConverters.converterToMessageType(typeItemMsgType);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            if (item != null) {
              // read item.msgContext
              contentItemMsgContext = item.getMsgContext();
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The raw publishTime string goes through converterToTimerMM before display, and a
            // null is converted too.
            if (item != null) {
              // read item.publishTime
              timeItemPublishTime = item.getPublishTime();
            }

            // read XTBindingConverters.converterToTimerMM(item.publishTime)
            timeItemPublishTime = XTBindingConverters.converterToTimerMM(timeItemPublishTime);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            if (item != null) {
              // read item.msgTitle
              titleItemMsgTitle = item.getMsgTitle();
            }
        }
    }
    // Each setter uses the same mask as its read block above, so a view is written only when its
    // value was just read.
    if ((dirtyFlags & 0x31L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, contentItemMsgContext);
    }
    if ((dirtyFlags & 0x29L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeItemPublishTime);
    }
    if ((dirtyFlags & 0x23L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleItemMsgTitle);
    }
    if ((dirtyFlags & 0x25L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, typeItemMsgType);
    }
  }

  @NonNull
  public static MessageDetailsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Check for correct root layout tag.
    if (!"layout/activity_lmessage_details_0".equals(view.getTag())) {
      // Thrown when the root tag is not the activity_lmessage_details marker, for example a view
      // from another layout or one with a null tag.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    return new MessageDetailsBinding(bindingComponent, view);
  }

}
