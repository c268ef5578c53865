/*
 * Gives typed handles to the views of fragment_authentication and holds its one bindable variable.
 * The generated subclass finds the tabs and the pager by id and passes them to the protected
 * constructor, which keeps them in final fields. The static inflate and bind overloads all go
 * through DataBindingUtil with this layout's id and return that subclass typed as this class.
 */
package bike.x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import bike.x.viewmodels.AndroidAuthenticationViewModel;

import com.google.android.material.tabs.TabLayout;

/**
 * Typed access to fragment_authentication: the Sign Up / Sign In tabs, their pager and the
 * authentication view model.
 */
public abstract class FragmentAuthenticationBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager viewpager;

    /**
     * Written only by the subclass's setMainViewModel, and null until a model is set;
     * getMainViewModel returns it as it stands.
     */
    @Bindable
    protected AndroidAuthenticationViewModel mMainViewModel;

    protected FragmentAuthenticationBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, TabLayout tabs, ViewPager viewpager) {
        // ViewDataBinding sizes its table of observed fields from the local field count, and the
        // subclass passes the views from its slot array.
        super(_bindingComponent, _root, _localFieldCount);
        this.tabs = tabs;
        this.viewpager = viewpager;
    }

    public abstract void setMainViewModel(@Nullable AndroidAuthenticationViewModel mainViewModel);

    @Nullable
    public AndroidAuthenticationViewModel getMainViewModel() {
        return mMainViewModel;
    }

    @NonNull
    public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which is null unless one was set on DataBindingUtil; the
        // layout id given below picks the binding class the mapper builds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentAuthenticationBinding>inflate(inflater, bike.x.R.layout.fragment_authentication, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the view comes back unattached and the caller
        // must add it to a parent.
        return DataBindingUtil.<FragmentAuthenticationBinding>inflate(inflater, bike.x.R.layout.fragment_authentication, null, false, bindingComponent);
    }
    public static FragmentAuthenticationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAuthenticationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout; the cast holds because the layout id
        // selects this binding's class.
        return (FragmentAuthenticationBinding)bind(bindingComponent, view, bike.x.R.layout.fragment_authentication);
    }
}
