package ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.qw;
import com.google.android.gms.internal.ads.rw;

import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

public final class SimpleBinderParcel extends AbstractSafeParcelable
{
    private final boolean enabled;
    private final IBinder binder;

    /**
     * Constructor.
     *
     * @param enabled   True if enabled, false otherwise.
     * @param binder    IBinder to use.
     */
    SimpleBinderParcel(final boolean enabled, final IBinder binder)
    {
        super();
        this.enabled = enabled;
        this.binder = binder;
    }

    /**
     * Returns the enabled option.
     *
     * @return  True if enabled, false otherwise.
     */
    public boolean getEnabled()
    {
        return this.enabled;
    }

    /**
     * Gets the interface for the IBinder.
     *
     * @return  An rw instance, or null without a binder.
     */
    public final rw getBinderInterface()
    {
        // With no binder there is nothing to wrap, so null is returned instead of calling qw.
        if (binder == null)
        {
            return null;
        }

        return qw.f6(binder);
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags)
    {
        // Field ids 1 and 2 must match the ids the creator reads back, or the fields get swapped
        // or lost.
        var headerPosition = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBoolean(out, 1, this.getEnabled());
        // With false, a null binder is left out of the parcel rather than written as null.
        SafeParcelWriter.writeIBinder(out, 2, this.binder, false);
        SafeParcelWriter.finishObjectHeader(out, headerPosition);
    }

    public static final Parcelable.Creator<SimpleBinderParcel> CREATOR;

    static
    {
        CREATOR = new SimpleBinderParcelCreator();
    }
}
