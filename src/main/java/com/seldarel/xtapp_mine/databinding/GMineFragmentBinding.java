/*
 * Binds the user-profile fragment layout to three inputs: a customer bean that is observed for
 * whole-object changes, a logged-in flag and a new-message flag. Each setter sets its own dirty
 * bit and requests a rebind. executeBindings later snapshots the bits, derives visibilities, texts
 * and a drawable only for the groups whose masks match, and then writes to the views. The customer
 * group drives the avatar, name and phone/VIP visibility, the logged-in flag toggles two pairs of
 * views in opposite directions, and the message flag picks the message text's background.
 */
package com.seldarel.xtapp_mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_mine.R;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;

public class GMineFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the directly looked-up views to slots 10 through 20 of the array mapBindings
     * fills; slots 0 to 9 are the tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.civ_avatar_rl, 10);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.iv_name_edit, 11);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_mymoney, 12);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_order, 13);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_myquan, 14);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_mycoupon, 15);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_anquan, 16);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_address_manager, 17);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_help, 18);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_kefu, 19);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_setting, 20);
    }

    public final ImageView avatarImage;
    public final RelativeLayout avatarLayout;
    public final TextView nameText;
    public final RelativeLayout loginLayout;
    public final ImageView nameEditIcon;
    public final RelativeLayout addressLayout;
    public final RelativeLayout securityLayout;
    public final RelativeLayout helpLayout;
    public final RelativeLayout serviceLayout;
    public final RelativeLayout couponLayout;
    public final TextView moneyText;
    public final TextView ticketText;
    public final TextView orderText;
    public final RelativeLayout settingLayout;
    public final TextView messageText;
    private final NestedScrollView scrollView;
    private final RelativeLayout headerLayout;
    private final TextView nickText;
    public final TextView phoneText;
    public final TextView levelText;
    public final TextView vipText;
    private XTCustomerBean customer;
    private boolean loggedIn;
    private boolean hasNewMessage;
    /**
     * Bits: 0x01 customer, 0x02 loggedIn, 0x04 hasNewMessage, 0x08 invalidate-all. The -1 start is
     * replaced by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public GMineFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which the customer bean takes through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        Object[] _views = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.avatarImage = ((ImageView) _views[2]);
        this.avatarImage.setTag((Object) null);
        this.avatarLayout = ((RelativeLayout) _views[10]);
        this.nameText = ((TextView) _views[4]);
        this.nameText.setTag((Object) null);
        this.loginLayout = ((RelativeLayout) _views[3]);
        this.loginLayout.setTag((Object) null);
        this.nameEditIcon = ((ImageView) _views[11]);
        this.addressLayout = ((RelativeLayout) _views[17]);
        this.securityLayout = ((RelativeLayout) _views[16]);
        this.helpLayout = ((RelativeLayout) _views[18]);
        this.serviceLayout = ((RelativeLayout) _views[19]);
        this.couponLayout = ((RelativeLayout) _views[15]);
        this.moneyText = ((TextView) _views[12]);
        this.ticketText = ((TextView) _views[14]);
        this.orderText = ((TextView) _views[13]);
        this.settingLayout = ((RelativeLayout) _views[20]);
        this.messageText = ((TextView) _views[1]);
        this.messageText.setTag((Object) null);
        this.scrollView = ((NestedScrollView) _views[0]);
        this.scrollView.setTag((Object) null);
        this.headerLayout = ((RelativeLayout) _views[5]);
        this.headerLayout.setTag((Object) null);
        this.nickText = ((TextView) _views[9]);
        this.nickText.setTag((Object) null);
        this.phoneText = ((TextView) _views[7]);
        this.phoneText.setTag((Object) null);
        this.levelText = ((TextView) _views[8]);
        this.levelText.setTag((Object) null);
        this.vipText = ((TextView) _views[6]);
        this.vipText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x08 intersects every mask executeBindings tests (0x09, 0x0A, 0x0C), so a full
            // invalidate rebinds all view groups.
            this.dirtyFlags = 0x08L;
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
        // Routes a value by property id; an unknown id changes nothing and returns false. The
        // Boolean casts unbox, so a null value for either flag throws NullPointerException.
        if (5 == variableId) {
            setCustomer((XTCustomerBean) variable);
        } else if (21 == variableId) {
            setLoggedIn((Boolean) variable);
        } else if (18 == variableId) {
            setHasNewMessage((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCustomer(@Nullable XTCustomerBean Customer) {
        // Registers this binding as a listener on the new customer at local slot 0, replacing any
        // earlier registration, so the bean's notifications arrive in onFieldChange.
        updateRegistration(0, Customer);
        this.customer = Customer;
        synchronized (this) {
            // Only the customer bit is set, so the next pass rebinds the avatar, name, phone and
            // VIP views but leaves the login and message views as they are.
            this.dirtyFlags |= 0x01L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public XTCustomerBean getCustomer() {
        return this.customer;
    }

    public void setLoggedIn(boolean LoggedIn) {
        this.loggedIn = LoggedIn;
        synchronized (this) {
            this.dirtyFlags |= 0x02L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public void setHasNewMessage(boolean HasNewMessage) {
        this.hasNewMessage = HasNewMessage;
        synchronized (this) {
            // Bit 0x04 falls only in mask 0x0C, so the next pass recomputes just the message
            // background.
            this.dirtyFlags |= 0x04L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the customer registration; no other slot is registered, so any other
                // id is ignored.
                return onCustomerChange((XTCustomerBean) object, fieldId);
        }
        return false;
    }

    private boolean onCustomerChange(XTCustomerBean Customer, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x01L;
            }
            return true;
        }
        // Notifications for single customer properties return false and leave the views unchanged
        // until the customer is set again or a whole-object change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter running during the pass sets
        // fresh bits for the next rebind instead of having them wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read into locals once, so each pass works from one consistent set of values.
        XTCustomerBean customer = this.customer;
        boolean customerIsLogin = false;
        int loggedInVISIBLEInt8 = 0;
        int loggedInVISIBLEInt0 = 0;
        java.lang.String customerHeadimg = null;
        java.lang.String customerName = null;
        int customerIsLoginVISIBLEInt0VISIBLE = 0;
        int customerIsLoginVISIBLEInt8 = 0;
        Drawable messageTextHasNewMessageMessageTextAndroidDrawableGIconMessageRedMessageTextAndroidDrawableGIconMessage = null;
        boolean loggedIn = this.loggedIn;
        boolean hasNewMessage = this.hasNewMessage;

        // 0x09 is the customer bit plus invalidate-all. With a null customer the head image and
        // name stay null, while the login converter still receives the null bean.
        if ((dirtyFlags & 0x09L) != 0) {
            if (customer != null) {
                // read customer.headimg
                customerHeadimg = customer.getHeadimg();
                // read customer.name
                customerName = customer.getName();
            }


            customerIsLogin = com.seldarel.xtapp_dataengine.Data.XTBindingConverters.converterToUserAuthentication(customer);
        }
        if ((dirtyFlags & 0x0AL) != 0) {

            if ((dirtyFlags & 0x0AL) != 0) {
                if (loggedIn) {
                    dirtyFlags |= 0x20L | 0x0200L;
                } else {
                    dirtyFlags |= 0x10L | 0x0100L;
                }
            }


            // Example: loggedIn true yields GONE here for the nick and level texts, and VISIBLE
            // below for the login and header layouts; false reverses both.
            loggedInVISIBLEInt8 = loggedIn ? View.GONE : View.VISIBLE;

            loggedInVISIBLEInt0 = loggedIn ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x09L) != 0) {

            if ((dirtyFlags & 0x09L) != 0) {
                if (customerIsLogin) {

                    dirtyFlags |= 0x0800L;
                    dirtyFlags |= 0x2000L;
                } else {

                    dirtyFlags |= 0x0400L;
                    dirtyFlags |= 0x1000L;
                }
            }


            // The converter's result splits the phone and VIP texts: true shows the phone and
            // hides VIP, false does the opposite.
            customerIsLoginVISIBLEInt0VISIBLE = customerIsLogin ? View.GONE : View.VISIBLE;

            customerIsLoginVISIBLEInt8 = customerIsLogin ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x0CL) != 0) {

            if ((dirtyFlags & 0x0CL) != 0) {
                if (hasNewMessage) {

                    dirtyFlags |= 0x80L;
                } else {

                    dirtyFlags |= 0x40L;
                }
            }


            // Both drawables are resolved against messageText; the red icon is used when a new
            // message is flagged, the plain icon otherwise.
            messageTextHasNewMessageMessageTextAndroidDrawableGIconMessageRedMessageTextAndroidDrawableGIconMessage = hasNewMessage ? getDrawableFromResource(this.messageText, R.drawable.g_icon_message_red) : getDrawableFromResource(this.messageText, R.drawable.g_icon_message);
        }
        // Trace: setCustomer alone leaves flags at 0x01, which matches 0x09 but neither 0x0A nor
        // 0x0C, so only the avatar, name, phone and VIP views are written.
        if ((dirtyFlags & 0x09L) != 0) {

            com.seldarel.xtapp_dataengine.Data.XTBindingConverters.loadImage(this.avatarImage, customerHeadimg);
            TextViewBindingAdapter.setText(this.nameText, customerName);

            this.phoneText.setVisibility(customerIsLoginVISIBLEInt8);

            this.vipText.setVisibility(customerIsLoginVISIBLEInt0VISIBLE);

        }
        if ((dirtyFlags & 0x0AL) != 0) {

            this.loginLayout.setVisibility(loggedInVISIBLEInt0);

            this.headerLayout.setVisibility(loggedInVISIBLEInt0);


            this.nickText.setVisibility(loggedInVISIBLEInt8);

            this.levelText.setVisibility(loggedInVISIBLEInt8);
        }
        if ((dirtyFlags & 0x0CL) != 0) {
            ViewBindingAdapter.setBackground(this.messageText, messageTextHasNewMessageMessageTextAndroidDrawableGIconMessageRedMessageTextAndroidDrawableGIconMessage);
        }
    }

    @NonNull
    public static GMineFragmentBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or mismatched layout tag throws, so only a view inflated from the profile
        // layout can be bound.
        if (!"layout/fragment_g_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GMineFragmentBinding(bindingComponent, view);
    }
}
