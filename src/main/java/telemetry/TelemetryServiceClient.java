/*
 * Service client that binds to a telemetry service and turns its binder into a TelemetryService
 * proxy. The overrides supply the start action, interface descriptor, options bundle, minimum
 * version and feature list that the ServiceClient base works with.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import callbacks.ConnectionCallbacks;
import callbacks.ConnectionFailedListener;

import feature.Feature;

import featureset.TelemetryFeatures;

import serviceclient.ClientSettings;
import serviceclient.ServiceClient;
import serviceclient.TelemetryOptions;

public final class TelemetryServiceClient extends ServiceClient
{
    private final TelemetryOptions options;

    /**
     * Constructor.
     *
     * @param context
     * @param looper
     * @param clientSettings
     * @param options
     * @param connectionCallbacks
     * @param connectionFailedListener
     */
    public TelemetryServiceClient(final Context context, final Looper looper, final ClientSettings clientSettings,
        final TelemetryOptions options, final ConnectionCallbacks connectionCallbacks,
        final ConnectionFailedListener connectionFailedListener)
    {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    protected final Bundle getExtraArgs()
    {
        // Options are sent as a Bundle, so options must be non-null or this throws.
        return options.toBundle();
    }

    @Override
    protected final String getServiceDescriptor()
    {
        // Must match the descriptor used in createServiceInterface so that local interface lookups
        // succeed.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartServiceAction()
    {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean usesDynamicLookup()
    {
        return true;
    }

    @Override
    public final int getMinApkVersion()
    {
        return 203400000;
    }

    @Override
    protected final IInterface createServiceInterface(final IBinder binder)
    {
        TelemetryService service;

        // A null binder yields a null interface rather than an exception.
        if (binder == null)
        {
            service = null;
        }
        else
        {
            // queryLocalInterface returns an object only when the binder is in this process and
            // registered under the same descriptor; such an object is reused directly.
            final IInterface iLocalService = binder.queryLocalInterface(
                    "com.google.android.gms.common.internal.service.IClientTelemetryService"
                    );
            if (iLocalService instanceof TelemetryService)
            {
                service = (TelemetryService) iLocalService;
            }
            else
            {
                // Otherwise the binder is remote, or local under another type, so it is wrapped in
                // a new TelemetryService proxy.
                service = new TelemetryService(binder);
            }
        }

        return service;
    }

    @Override
    public final Feature[] getApiFeatures()
    {
        return TelemetryFeatures.ALL;
    }
}
