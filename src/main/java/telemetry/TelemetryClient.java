/*
 * Client API for logging telemetry records. A static Api, built from a client builder and a key,
 * is passed to the ServiceApi base. log wraps each record in a RequestCallback and has the base
 * execute it against the connected TelemetryServiceClient.
 */
package telemetry;

import android.content.Context;

import api.Api;
import api.ServiceApi;

import featureset.TelemetryFeatures;

import serviceclient.TelemetryData;
import serviceclient.TelemetryLoggingClient;
import serviceclient.TelemetryOptions;

import tasks.Task;

public final class TelemetryClient extends ServiceApi<TelemetryOptions>
    implements TelemetryLoggingClient
{
    private static final Api.ClientKey<TelemetryServiceClient> clientKey;
    private static final Api.ClientBuilder<TelemetryServiceClient, TelemetryOptions> clientBuilder;
    private static final Api<TelemetryOptions> api;

    /**
     * clientKey and clientBuilder are assigned first because the Api constructed from them would
     * otherwise receive nulls.
     */
    static
    {
        apiVersion = 0;
        clientKey = new Api.ClientKey<>();

        clientBuilder = new TelemetryClientBuilder();

        api = new Api<>("ClientTelemetry.API", clientBuilder, clientKey);
    }

    /**
     * Assigned 0 in the static block above, and read by RequestCallback.
     */
    public static final int apiVersion;

    public TelemetryClient(final Context context, final TelemetryOptions options)
    {
        super(context, api, options, ServiceApi.Settings.DEFAULT);
    }

    @Override
    public final Task<Void> log(final TelemetryData request)
    {
        com.google.android.gms.common.api.internal.c_2.a_2 builder = com.google.android.gms.common.api.internal.c_2.a();
        builder.d(TelemetryFeatures.TELEMETRY_FEATURE);
        builder.c(false);
        // The RequestCallback carries the record so that it can be sent once the client is
        // connected.
        builder.b(new RequestCallback(request));
        return execute(builder.a());
    }
}
