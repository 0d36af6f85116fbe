/*
 * Runs ErrorHandlingCallAdapter calls in one of two ways. Asynchronously, it turns each outcome
 * (2xx, 401, other 4xx, 5xx, network failure, unexpected error) into exactly one onSuccess or
 * onError on the callback. Synchronously, it returns the response or null. Both paths share
 * isAuthorized and navigateToLogin, so a 401 status, or a 401 code inside a 2xx body, opens the
 * token dialog. UI work goes through runOnUiThread. The static loginDialogShown is shared by every
 * instance, and this class only ever sets it to true.
 */
package com.dramevo.multiplayer.webapi.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.mojang.minecraftpe.MainActivity;

import retrofit2.Response;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Runs API calls and routes each outcome to the UI thread: through the activity when the context
 * is one, else through the main looper (services pass the application context).
 */
public class ApiExecutor<T> implements CallExecutor<T> {
    public static final String TAG = "ApiExecutor";
    /**
     * Drives string lookups, toasts, the token dialog and the choice of UI thread route. The
     * dialog appears only when this is exactly HomeActivity or MainActivity, compared by class
     * name, so subclasses do not match.
     */
    private Context context;
    /**
     * Static, so it is shared by every executor; once it is true, navigateToLogin shows no further
     * dialogs.
     */
    public static boolean loginDialogShown = false;

    public ApiExecutor(Context context) {
        this.context = context;
    }

    @Override
    public void enqueue(final ErrorHandlingCallAdapter.HandledCall<T> apiCall, final ApiCallback<T> callback) {

        apiCall.enqueue(new ErrorHandlingCallAdapter.HandledCallback<T>() {
            @Override
            public void success(final Response<T> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A 2xx reply can still carry a 401 code in its body; in that case
                        // onError is called instead of onSuccess.
                        if (isAuthorized(response.body()))
                            callback.onSuccess(response.body());
                        else
                            callback.onError(context.getString(R.string.error_client));
                    }
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                // Shows the token dialog and reports the request as failed.
                navigateToLogin();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(context.getString(R.string.error_client));
                    }
                });
            }

            @Override
            public void clientError(final Response<?> response) {
                // Reports the raw error body text to the callback, falling back to the generic
                // client error message when there is no body or it cannot be read.
                handleClientError(response, callback);
            }

            @Override
            public void serverError(Response<?> response) {
                handleServerError(response, callback);
            }

            @Override
            public void networkError(final IOException error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A net type of 0 takes the no-connection branch, which toasts and also
                        // reports the same message; any other type reports the generic network
                        // failure.
                        if (CheckNetType.getNetType(context) == 0) {
                            GeneralUtils.showToast(context, context.getString(R.string.notNetwork));
                            callback.onError(context.getString(R.string.notNetwork));
                        } else {
                            callback.onError(context.getString(R.string.error_network_not_work));
                            logNetworkError(error.toString());
                        }
                    }
                });
                // Runs at once on the delivering thread, before the posted runnable.
                error.printStackTrace();
            }

            @Override
            public void unexpectedError(Throwable throwable) {
                // Called directly instead of through runOnUiThread, so it runs on whatever thread
                // delivered this callback; getMessage may be null.
                callback.onError(throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }

    // A 401 code in the result body shows the token error dialog and counts as unauthorized.
    public boolean isAuthorized(Object result) {

        // Starts true, and only a 401 code in an HttpResult or HttpResponse body flips it; a null
        // body or any other type passes. For example, an HttpResult with code 401 returns false
        // and queues the token dialog.
        boolean isAuthorized = true;

        if (result instanceof HttpResult && ((HttpResult) result).getCode() == 401) {
            navigateToLogin();
            isAuthorized = false;
        } else if (result instanceof HttpResponse && ((HttpResponse) result).getCode() == 401) {
            navigateToLogin();
            isAuthorized = false;
        }

        return isAuthorized;
    }

    @Override
    public Response<T> execute(final ErrorHandlingCallAdapter.HandledCall<T> apiCall) {
        // The synchronous path has no callback, so outcomes come back as the return value. A
        // thrown exception, a 401 status, a 2xx carrying a 401 body, or a 1xx, 3xx or 600+ code
        // give null, while other 4xx and 5xx responses are returned. For example, 404 toasts the
        // client error and returns the response, whereas 302 returns null.
        Response<T> response;

        try {
            response = apiCall.execute();
        } catch (Exception e) {
            e.printStackTrace();
            logNetworkError(e.toString());
            return null;
        }

        int code = response.code();

        if (code >= 200 && code < 300) {
            if (isAuthorized(response.body()))
                return response;
        } else if (code == 401) {
            navigateToLogin();
        } else if (code >= 400 && code < 500) {
            // With a null callback, handleClientError toasts the generic client error instead of
            // reporting it.
            handleClientError(response, null);
            return response;
        } else if (code >= 500 && code < 600) {
            handleServerFailure(response);
            return response;
        }

        return null;
    }

    /**
     * The flag is checked and set inside the posted runnable, so calls from several threads are
     * serialized on the main thread and only the first one shows the dialog.
     */
    private void navigateToLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!loginDialogShown && (context.getClass().getName().equals(HomeActivity.class.getName())
                        || context.getClass().getName().equals(MainActivity.class.getName()))) {
                    loginDialogShown = true;
                    AppDialog.showTokenError(context);
                }
            }
        });
    }

    private void handleServerError(Response<?> response, final ApiCallback<T> callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(context.getString(R.string.error_server));
            }
        });
    }

    private void handleServerFailure(Response<?> response) {

    }

    private void handleClientError(final Response<?> response, final ApiCallback<T> callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reading with string() consumes the body, so this is its single read.
                ResponseBody errorBody = response.errorBody();


                // A 429 adds an extra toast but still falls through to the normal reporting below.
                if (response.code() == 429) {
                    GeneralUtils.showToast(context, context.getString(R.string.email_reset_frequent));
                }

                if (callback == null) {
                    GeneralUtils.showToast(context, context.getString(R.string.error_client));
                } else {
                    if (errorBody != null) {
                        try {
                            callback.onError(errorBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(context.getString(R.string.error_client));
                        }
                    } else {
                        callback.onError(context.getString(R.string.error_client));
                    }
                }
            }
        });
    }

    /**
     * Activity.runOnUiThread runs at once when already on the UI thread, while the Handler path
     * always posts, so timing relative to the caller differs between the two routes.
     */
    private void runOnUiThread(Runnable runnable) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private void logNetworkError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!context.getClass().getSimpleName().contains("MainActivity") && CheckNetType.getNetType(context) != 0) {
                    if (message.contains("UnknownHostException"))
                        return;
                    if (message.contains("SocketException"))
                        return;
                    if (message.contains("Timeout"))
                        return;
                }
            }
        });
    }
}
