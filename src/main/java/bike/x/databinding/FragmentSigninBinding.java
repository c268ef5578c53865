/*
 * Gives typed handles to the views of fragment_signin and holds its two view-model variables. The
 * generated subclass hands the container, button, fields and label to the protected constructor,
 * which keeps them in final fields for the fragment to use directly. The two variables are of
 * different types and are stored separately, so the shared authentication model and the sign-in
 * model can be set independently. The static inflate and bind overloads go through DataBindingUtil
 * with this layout's id and return the subclass typed as this class.
 */
package bike.x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bike.x.viewmodels.AndroidAuthenticationViewModel;
import bike.x.viewmodels.AndroidSignInViewModel;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Typed access to fragment_signin: the two input fields, the sign-in button, the forgot-password
 * label and the two view-model variables. The subclass implements the setters.
 */
public abstract class FragmentSigninBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout auth;
    @NonNull
    public final FancyButton btnSignin;
    @NonNull
    public final EditText inputEmail;
    @NonNull
    public final EditText inputPassword;
    @NonNull
    public final TextView labelForgotPassw;

    /**
     * The shared authentication model, kept apart from mViewModel; null until the subclass's
     * setMainViewModel stores one.
     */
    @Bindable
    protected AndroidAuthenticationViewModel mMainViewModel;
    /**
     * The sign-in model; null until the subclass's setViewModel stores one, and getViewModel
     * returns it as it stands.
     */
    @Bindable
    protected AndroidSignInViewModel mViewModel;

    protected FragmentSigninBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, FrameLayout auth, FancyButton btnSignin, EditText inputEmail,
        EditText inputPassword, TextView labelForgotPassw) {
        // ViewDataBinding sizes its table of observed fields from the local field count the
        // subclass passes.
        super(_bindingComponent, _root, _localFieldCount);
        this.auth = auth;
        this.btnSignin = btnSignin;
        this.inputEmail = inputEmail;
        this.inputPassword = inputPassword;
        this.labelForgotPassw = labelForgotPassw;
    }

    /**
     * Both setters are abstract, so the subclass alone decides what setting a variable triggers.
     */
    public abstract void setMainViewModel(@Nullable AndroidAuthenticationViewModel mainViewModel);

    @Nullable
    public AndroidAuthenticationViewModel getMainViewModel() {
        return mMainViewModel;
    }

    public abstract void setViewModel(@Nullable AndroidSignInViewModel viewModel);

    @Nullable
    public AndroidSignInViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, null unless one was set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSigninBinding>inflate(inflater, bike.x.R.layout.fragment_signin, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and attachToRoot false, so the view returns unattached for the caller to
        // place.
        return DataBindingUtil.<FragmentSigninBinding>inflate(inflater, bike.x.R.layout.fragment_signin, null, false, bindingComponent);
    }
    public static FragmentSigninBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSigninBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout; the layout id selects this binding's
        // class, which the cast relies on.
        return (FragmentSigninBinding)bind(bindingComponent, view, bike.x.R.layout.fragment_signin);
    }
}
