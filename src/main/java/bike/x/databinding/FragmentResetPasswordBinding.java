/*
 * Gives typed handles to the views of fragment_reset_password and holds its view-model variable.
 * The generated subclass passes the request button, the e-mail field and the toolbar from its slot
 * array to the protected constructor. setViewModel is left to that subclass, which stores the
 * model in mViewModel. The static inflate and bind overloads route through DataBindingUtil with
 * this layout's id.
 */
package bike.x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bike.x.viewmodels.AndroidResetPasswordViewModel;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Typed access to fragment_reset_password: the toolbar, the e-mail field, the request button and
 * the reset view model.
 */
public abstract class FragmentResetPasswordBinding extends ViewDataBinding {
    @NonNull
    public final FancyButton btnResetPassword;
    @NonNull
    public final EditText inputEmailReset;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Written only by the subclass's setViewModel; getViewModel returns it unchanged, null until a
     * model has been set.
     */
    @Bindable
    protected AndroidResetPasswordViewModel mViewModel;

    protected FragmentResetPasswordBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, FancyButton btnResetPassword, EditText inputEmailReset, Toolbar toolbar) {
        // The subclass passes a local field count of 2, so ViewDataBinding makes room to observe
        // two LiveData fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnResetPassword = btnResetPassword;
        this.inputEmailReset = inputEmailReset;
        this.toolbar = toolbar;
    }

    /**
     * The subclass's version also marks the binding dirty, notifies BR.viewModel and requests a
     * rebind, so the form reads the new model's email and valid.
     */
    public abstract void setViewModel(@Nullable AndroidResetPasswordViewModel viewModel);

    @Nullable
    public AndroidResetPasswordViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, null unless one was set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentResetPasswordBinding>inflate(inflater, bike.x.R.layout.fragment_reset_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the inflated view is returned unattached for the
        // caller to place.
        return DataBindingUtil.<FragmentResetPasswordBinding>inflate(inflater, bike.x.R.layout.fragment_reset_password, null, false, bindingComponent);
    }
    public static FragmentResetPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentResetPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout; the layout id selects this binding's
        // class, which the cast relies on.
        return (FragmentResetPasswordBinding)bind(bindingComponent, view, bike.x.R.layout.fragment_reset_password);
    }
}
