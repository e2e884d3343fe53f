/*
 * Runs one IBU configuration request when posted by IbuConfigLoader. It builds a URL with device
 * parameters and the attempt number as retryCount, and wraps it in an HttpRequest whose
 * IbuConfigListener reports back to the same loader. It then starts a new thread to send the
 * request.
 */
package app.report;

import app.service.ServerSetting;
import app.tasks.DispatchRunnable;

import org.json.JSONObject;

public final class IbuRetryTask implements Runnable {
    @Override
    public void run() {
        String requestUrl = RequestUrlBuilder.buildRequestUrl(ConfigPrefs.config.context, ServerSetting.baseUrl("https://report.example") + "/ibu?retryCount=" + this.retryCount);
        HttpRequest request = new HttpRequest(requestUrl, new JSONObject(), new IbuConfigListener(this.loader));
        new Thread(new DispatchRunnable(1, request)).start();
    }

    public final IbuConfigLoader loader;
    public final int retryCount;

    public IbuRetryTask(IbuConfigLoader loader, int retryCount) {
        this.loader = loader;
        this.retryCount = retryCount;
    }

}
