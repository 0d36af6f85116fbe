/*
 * Lets Retrofit service methods return Call or HandledCall instead of retrofit2.Call. The Factory
 * wraps each Retrofit call in HandledCallImpl, whose enqueue turns Retrofit's two callbacks into
 * the six outcomes of HandledCallback. execute and cancel pass straight through, so only enqueue
 * sorts results.
 */
package com.dramevo.multiplayer.webapi.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Call adapter that sorts each finished call by outcome: 2xx success, 401 unauthenticated, other
 * 4xx client error, 5xx server error, I/O failure network error, anything else unexpected.
 * Callbacks run on the thread OkHttp delivers them on.
 */
public final class ErrorHandlingCallAdapter {

    private ErrorHandlingCallAdapter() {
    }

    /**
     * Exactly one method runs per enqueued call, so a 401 goes only to unauthenticated and never
     * also to clientError.
     */
    public interface HandledCallback<T> {
        void success(Response<T> response);

        void unauthenticated(Response<?> response);

        void clientError(Response<?> response);

        void serverError(Response<?> response);

        void networkError(IOException e);

        void unexpectedError(Throwable t);
    }

    public interface HandledCall<T> {
        void cancel();

        void enqueue(HandledCallback<T> callback);

        Response<T> execute() throws IOException;

        HandledCall<T> clone();
    }

    /** The return type the service interfaces declare; it is a HandledCall. */
    public interface Call<T> extends HandledCall<T> {
        /**
         * Narrows clone's return type so that a cloned Call stays a Call.
         */
        @Override
        Call<T> clone();
    }

    /** Registered on Retrofit; adapts methods returning Call or HandledCall. */
    public static class Factory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            Class<?> rawType = getRawType(returnType);
            // Returning null lets Retrofit try its other registered factories for every other
            // return type.
            if (rawType != Call.class && rawType != HandledCall.class) {
                return null;
            }
            // A raw Call has no body type to convert into, so such a method is rejected with
            // IllegalStateException.
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException(rawType.getSimpleName() + " must have generic type (e.g., Call<ResponseBody>)");
            }
            // The first type argument, with wildcards reduced to their bound: Call<? extends
            // List<Foo>> gives List<Foo>, the type the converter parses the body into.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Call<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Call<Object> adapt(retrofit2.Call<Object> call) {
                    return new HandledCallImpl<>(call);
                }
            };
        }
    }

    /** Second name of the same factory, used where the one-off clients are built. */
    public static class ErrorHandlingCallAdapterFactory extends Factory {
    }

    static class HandledCallImpl<T> implements Call<T> {
        private final retrofit2.Call<T> call;

        HandledCallImpl(retrofit2.Call<T> call) {
            this.call = call;
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public Response<T> execute() throws IOException {
            return call.execute();
        }

        @Override
        public void enqueue(final HandledCallback<T> callback) {
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(retrofit2.Call<T> call, Response<T> response) {
                    // 401 is tested before the 4xx range so it is not reported as a client error.
                    // 1xx and 3xx codes, such as 304, fall through to unexpectedError.
                    int code = response.code();
                    if (code >= 200 && code < 300) {
                        callback.success(response);
                    } else if (code == 401) {
                        callback.unauthenticated(response);
                    } else if (code >= 400 && code < 500) {
                        callback.clientError(response);
                    } else if (code >= 500 && code < 600) {
                        callback.serverError(response);
                    } else {
                        callback.unexpectedError(new RuntimeException("Unexpected response " + response));
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<T> call, Throwable t) {
                    // I/O failures such as no connection or a timeout go to networkError. Any
                    // other Throwable goes to unexpectedError.
                    if (t instanceof IOException) {
                        callback.networkError((IOException) t);
                    } else {
                        callback.unexpectedError(t);
                    }
                }
            });
        }

        @Override
        public Call<T> clone() {
            // A Retrofit call can be sent only once, so a retry needs this clone, which wraps a
            // fresh copy of the same request.
            return new HandledCallImpl<>(call.clone());
        }
    }
}
