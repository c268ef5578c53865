/*
 * Declares the binding for the unverified-account layout, exposing its three buttons and its text
 * view as final fields and holding an authentication view model that a subclass sets. The static
 * inflate and bind methods pass the fragment_unverified layout id to DataBindingUtil and use the
 * default component unless one is given.
 */
package bike.x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mehdi.sakout.fancybuttons.FancyButton;

public abstract class FragmentUnverifiedBinding extends ViewDataBinding {

    @NonNull
    public final FancyButton btnRefresh;
    @NonNull
    public final FancyButton btnResendEmail;
    @NonNull
    public final FancyButton btnSignOut;
    @NonNull
    public final TextView textView;

    @Bindable
    protected bike.x.viewmodels.AndroidAuthenticationViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass will register, passed
     * unchanged to the base class.
     */
    protected FragmentUnverifiedBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        FancyButton btnRefresh, FancyButton btnResendEmail, FancyButton btnSignOut,
        TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRefresh = btnRefresh;
        this.btnResendEmail = btnResendEmail;
        this.btnSignOut = btnSignOut;
        this.textView = textView;
    }

    public abstract void setViewModel(@Nullable bike.x.viewmodels.AndroidAuthenticationViewModel viewModel);

    @Nullable
    public bike.x.viewmodels.AndroidAuthenticationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentUnverifiedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUnverifiedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<FragmentUnverifiedBinding>inflate(inflater, bike.x.R.layout.fragment_unverified, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentUnverifiedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUnverifiedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given and attachToRoot is false, so the inflated root is returned
        // unattached.
        return DataBindingUtil.<FragmentUnverifiedBinding>inflate(inflater, bike.x.R.layout.fragment_unverified, null, false, component);
    }
    public static FragmentUnverifiedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUnverifiedBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of a fragment_unverified layout; the base bind looks up the
        // binding for that layout id, and the result is cast to this type.
        return (FragmentUnverifiedBinding)bind(component, view, bike.x.R.layout.fragment_unverified);
    }
}
