/*
 * Declares the sign-up screen's binding type. It holds public final references to the sign-up
 * button, three EditTexts, the privacy-policy label and the root FrameLayout, plus protected slots
 * for an authentication view model and a sign-up view model that subclasses fill through the
 * abstract setters. Every static inflate and bind method resolves through
 * R.layout.fragment_signup, and the overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent().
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

import bike.x.R;
import bike.x.viewmodels.AndroidAuthenticationViewModel;
import bike.x.viewmodels.AndroidSignUpViewModel;

public abstract class FragmentSignupBinding extends ViewDataBinding {
    @NonNull
    public final mehdi.sakout.fancybuttons.FancyButton btnSignup;
    @NonNull
    public final EditText inputEmailSignup;
    @NonNull
    public final EditText inputPassword2Signup;
    @NonNull
    public final EditText inputPasswordSignup;
    @NonNull
    public final TextView labelPrivacyPolicy;
    @NonNull
    public final FrameLayout signup;
    /**
     * The getters below return these fields exactly as stored, so they stay null until a subclass
     * setter assigns them.
     */
    @Bindable
    protected AndroidAuthenticationViewModel mMainViewModel;
    @Bindable
    protected AndroidSignUpViewModel mViewModel;

    /**
     * _localFieldCount is passed straight to ViewDataBinding. Each view argument is stored in the
     * public field of the same name, so callers must pass the views in the declared order.
     */
    protected FragmentSignupBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, mehdi.sakout.fancybuttons.FancyButton btnSignup, EditText inputEmailSignup,
        EditText inputPassword2Signup, EditText inputPasswordSignup, TextView labelPrivacyPolicy,
        FrameLayout signup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSignup = btnSignup;
        this.inputEmailSignup = inputEmailSignup;
        this.inputPassword2Signup = inputPassword2Signup;
        this.inputPasswordSignup = inputPasswordSignup;
        this.labelPrivacyPolicy = labelPrivacyPolicy;
        this.signup = signup;
    }

    /**
     * Abstract, so each concrete binding decides how assigning a new view model refreshes the
     * views.
     */
    public abstract void setMainViewModel(@Nullable AndroidAuthenticationViewModel mainViewModel);

    @Nullable
    public AndroidAuthenticationViewModel getMainViewModel() {
        return mMainViewModel;
    }

    public abstract void setViewModel(@Nullable AndroidSignUpViewModel viewModel);

    @Nullable
    public AndroidSignUpViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSignupBinding)DataBindingUtil.<FragmentSignupBinding>inflate(inflater, R.layout.fragment_signup, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSignupBinding)DataBindingUtil.<FragmentSignupBinding>inflate(inflater, R.layout.fragment_signup, null, false, bindingComponent);
    }
    public static FragmentSignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Finds the binding for an existing view using the fragment_signup layout id and casts the
     * result to this type.
     */
    public static FragmentSignupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSignupBinding)bind(bindingComponent, view, R.layout.fragment_signup);
    }
}
