/*
 * Declares the views and the select-bike model slot exposed by the view_select_bike layout, and
 * offers static factories that inflate that layout or bind an existing view through
 * DataBindingUtil. The class is abstract, so a subclass must supply setSelectBikeModel; callers
 * reach the views through the public final fields.
 */
package bike.x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bike.x.R;
import bike.x.viewmodels.AndroidSelectBikeViewModel;

import mehdi.sakout.fancybuttons.FancyButton;

public abstract class ViewSelectBikeBinding extends ViewDataBinding {

    @NonNull
    public final EditText bikeNumberEditText;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final TextView codeDescriptionTextView;
    @NonNull
    public final FancyButton connectButton;
    @NonNull
    public final TextView titleLabel;

    // variables
    @Bindable
    protected AndroidSelectBikeViewModel mSelectBikeModel;

    /**
     * The views arrive already located; localFieldCount is passed on to ViewDataBinding as the
     * number of observable slots.
     */
    protected ViewSelectBikeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText bikeNumberEditText, ImageButton closeButton, TextView codeDescriptionTextView,
            FancyButton connectButton, TextView titleLabel) {
        super(bindingComponent, root, localFieldCount);
        this.bikeNumberEditText = bikeNumberEditText;
        this.closeButton = closeButton;
        this.codeDescriptionTextView = codeDescriptionTextView;
        this.connectButton = connectButton;
        this.titleLabel = titleLabel;
    }

    /**
     * The method is abstract, so storing mSelectBikeModel and triggering a rebind depend on the
     * subclass; getSelectBikeModel only returns the field.
     */
    public abstract void setSelectBikeModel(@Nullable AndroidSelectBikeViewModel SelectBikeModel);

    @Nullable
    public AndroidSelectBikeViewModel getSelectBikeModel() {
        return mSelectBikeModel;
    }

    @NonNull
    public static ViewSelectBikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSelectBikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if view_select_bike inflates to this binding type. When attachToRoot
        // is true, the inflated view is added to root.
        return (ViewSelectBikeBinding) DataBindingUtil.<ViewSelectBikeBinding>inflate(inflater,
                R.layout.view_select_bike, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewSelectBikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSelectBikeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root view's layout params are not
        // resolved against any container.
        return (ViewSelectBikeBinding) DataBindingUtil.<ViewSelectBikeBinding>inflate(inflater,
                R.layout.view_select_bike, null, false, bindingComponent);
    }

    public static ViewSelectBikeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSelectBikeBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Binds a view that is already inflated, looked up under the view_select_bike layout id.
        return (ViewSelectBikeBinding) bind(bindingComponent, view, R.layout.view_select_bike);
    }
}
