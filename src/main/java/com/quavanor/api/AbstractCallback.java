package com.quavanor.api;

import com.google.gson.Gson;
import com.quavanor.api.response.ErrorResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a Retrofit answer in three: a 2xx response, any other HTTP status (with the error body
 * read as an ErrorResponse) and a transport failure.
 */
public abstract class AbstractCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            handleSuccess(response);
        } else {
            handleError(call, parseError(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        handleFailure(call, throwable);
    }

    private ErrorResponse parseError(Response<T> response) {
        ErrorResponse error = null;
        try {
            if (response.errorBody() != null) {
                error = new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
            }
        } catch (Exception ignored) {
            // an error body that is not JSON falls back to the status line below
        }
        if (error == null || error.getMessage() == null) {
            error = new ErrorResponse(response.code() + " " + response.message());
        }
        return error;
    }

    protected abstract void handleSuccess(Response<T> response);

    protected abstract void handleError(Call<T> call, ErrorResponse errorResponse);

    protected abstract void handleFailure(Call<T> call, Throwable throwable);
}
