/*
 * Remote call step that sends one telemetry record through the connected service client, then
 * completes the task with a null result.
 */
package telemetry;

import callbacks.RemoteCall;

import serviceclient.TelemetryData;

import tasks.TaskCompletionSource;

public final class RequestCallback implements RemoteCall
{
    public final TelemetryData request;

    /**
     * Constructor.
     *
     * @param request
     */
    public RequestCallback(final TelemetryData request)
    {
        this.request = request;
    }

    @Override
    public final void accept(final Object client, final Object completionSource)
    {
        final var tlRequest = this.request;
        var gClient = (TelemetryServiceClient) client;
        // The unchecked casts expect a TelemetryServiceClient and a Void task source; other types
        // throw ClassCastException.
        var source = (TaskCompletionSource<Void>) completionSource;
        int clientVersion = TelemetryClient.apiVersion;
        ((TelemetryService) gClient.getService()).logTelemetryData(tlRequest);
        // The result is set only after logTelemetryData returns; if that call throws, this step
        // leaves the source incomplete.
        source.setResult(null);
    }
}
