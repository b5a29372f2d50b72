package ads.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.qw;
import com.google.android.gms.internal.ads.rw;

import adclient.AdService;
import adclient.AdServiceStub;

import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

@Deprecated
public final class LegacyBinderParcel extends AbstractSafeParcelable
{
    private final boolean enabled;
    private final AdService service;
    private final IBinder binder;

    /**
     * Constructor.
     *
     * @param enabled   True if enabled, false otherwise.
     * @param service   Binder of the service, may be null.
     * @param binder    IBinder to use.
     */
    LegacyBinderParcel(final boolean enabled, final IBinder service, final IBinder binder)
    {
        super();
        this.enabled = enabled;
        // The service binder is wrapped once here; a null binder leaves service null, so
        // getService may return null.
        this.service = (service != null) ? AdServiceStub.asInterface(service) : null;
        this.binder = binder;
    }

    /**
     * Accessor for service.
     *
     * @return  Value of service.
     */
    public final AdService getService()
    {
        return this.service;
    }

    /**
     * Gets the interface for the IBinder.
     *
     * @return  An rw instance, or null without a binder.
     */
    public final rw getBinderInterface()
    {
        if (binder == null)
        {
            return null;
        }

        return qw.f6(binder);
    }

    /**
     * Returns the enabled option.
     *
     * @return  True if enabled, false otherwise.
     */
    public final boolean isEnabled()
    {
        return this.enabled;
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags)
    {
        // Ids 1, 2 and 3 must stay in step with the creator; id 2 carries the service and id 3 the
        // extra binder.
        var headerPosition = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBoolean(out, 1, this.isEnabled());
        IInterface service = this.service;
        // The service goes back out as its underlying binder, or null when absent.
        SafeParcelWriter.writeIBinder(out, 2, service != null ? service.asBinder() : null, false);
        SafeParcelWriter.writeIBinder(out, 3, this.binder, false);
        SafeParcelWriter.finishObjectHeader(out, headerPosition);
    }

    public static final Parcelable.Creator<LegacyBinderParcel> CREATOR;

    static
    {
        CREATOR = new LegacyBinderParcelCreator();
    }
}
