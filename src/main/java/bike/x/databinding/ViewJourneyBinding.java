/*
 * Declares the view references and the journeyModel variable for the view_journey layout, and
 * leaves setJourneyModel to a subclass that carries out the actual view updates. Every inflate
 * overload ends in DataBindingUtil.inflate with R.layout.view_journey, filling in the default
 * DataBindingComponent, a null parent or attachToRoot false wherever the caller leaves them out.
 * bind instead wraps a view that has already been inflated. The constructor only stores the views
 * it is handed, so locating them is the subclass's job.
 */
package bike.x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bike.x.R;
import bike.x.viewmodels.AndroidJourneyViewModel;

import mehdi.sakout.fancybuttons.FancyButton;

public abstract class ViewJourneyBinding extends ViewDataBinding {

    @NonNull
    public final TextView bikeNumberLabel;

    @NonNull
    public final TextView bikeNumberLabelDescription;

    @NonNull
    public final ImageView bikesCountImageView;

    @NonNull
    public final FancyButton continueButton;

    @NonNull
    public final TextView dateLabel;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView fromLabel;

    @NonNull
    public final TextView fromParkingSpotTextView;

    @NonNull
    public final TextView fromTimeTextView;

    @NonNull
    public final View fromToLine;

    @NonNull
    public final ConstraintLayout fromToView;

    @NonNull
    public final Barrier labelsBarrier;

    @NonNull
    public final FancyButton lockAndEndButton;

    @NonNull
    public final FancyButton lockAndPauseButton;

    @NonNull
    public final ImageView parkingSpotImageView;

    @NonNull
    public final Barrier timeBarrier;

    @NonNull
    public final View timeBarrierView;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final TextView toLabel;

    @NonNull
    public final TextView toParkingSpotTextView;

    @NonNull
    public final TextView toTimeTextView;

    @NonNull
    public final View topLine;

    @NonNull
    public final FancyButton unlockButton;

    @Bindable
    protected AndroidJourneyViewModel mJourneyModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * subclass tracks; every other argument is stored unchanged in the field of the same name.
     */
    protected ViewJourneyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        TextView bikeNumberLabel, TextView bikeNumberLabelDescription, ImageView bikesCountImageView,
        FancyButton continueButton, TextView dateLabel, TextView dateTextView,
        TextView descriptionTextView, TextView fromLabel, TextView fromParkingSpotTextView,
        TextView fromTimeTextView, View fromToLine, ConstraintLayout fromToView,
        Barrier labelsBarrier, FancyButton lockAndEndButton, FancyButton lockAndPauseButton,
        ImageView parkingSpotImageView, Barrier timeBarrier, View timeBarrierView, TextView titleLabel,
        TextView toLabel, TextView toParkingSpotTextView, TextView toTimeTextView, View topLine,
        FancyButton unlockButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bikeNumberLabel = bikeNumberLabel;
        this.bikeNumberLabelDescription = bikeNumberLabelDescription;
        this.bikesCountImageView = bikesCountImageView;
        this.continueButton = continueButton;
        this.dateLabel = dateLabel;
        this.dateTextView = dateTextView;
        this.descriptionTextView = descriptionTextView;
        this.fromLabel = fromLabel;
        this.fromParkingSpotTextView = fromParkingSpotTextView;
        this.fromTimeTextView = fromTimeTextView;
        this.fromToLine = fromToLine;
        this.fromToView = fromToView;
        this.labelsBarrier = labelsBarrier;
        this.lockAndEndButton = lockAndEndButton;
        this.lockAndPauseButton = lockAndPauseButton;
        this.parkingSpotImageView = parkingSpotImageView;
        this.timeBarrier = timeBarrier;
        this.timeBarrierView = timeBarrierView;
        this.titleLabel = titleLabel;
        this.toLabel = toLabel;
        this.toParkingSpotTextView = toParkingSpotTextView;
        this.toTimeTextView = toTimeTextView;
        this.topLine = topLine;
        this.unlockButton = unlockButton;
    }

    public abstract void setJourneyModel(@Nullable AndroidJourneyViewModel JourneyModel);

    /**
     * Returns whatever was last stored in mJourneyModel, which may be null.
     */
    @Nullable
    public AndroidJourneyViewModel getJourneyModel() {
        return mJourneyModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it.
     */
    @NonNull
    public static ViewJourneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id is fixed to view_journey, so the returned binding always belongs to that
     * layout.
     */
    @NonNull
    public static ViewJourneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewJourneyBinding>inflate(inflater, R.layout.view_journey, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent: the result is inflated detached, the same as passing a null root and attachToRoot
     * false.
     */
    @NonNull
    public static ViewJourneyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false explicitly, so the caller must add the returned root view to
     * a hierarchy itself.
     */
    @NonNull
    public static ViewJourneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewJourneyBinding>inflate(inflater, R.layout.view_journey, null, false, bindingComponent);
    }
    /**
     * Creates no views; it ties a binding to a view that must already be inflated from
     * view_journey, using the default component.
     */
    public static ViewJourneyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Goes through ViewDataBinding's static bind with the view_journey layout id and casts the
     * returned binding to this type.
     */
    public static ViewJourneyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ViewJourneyBinding)bind(bindingComponent, view, R.layout.view_journey);
    }
}
