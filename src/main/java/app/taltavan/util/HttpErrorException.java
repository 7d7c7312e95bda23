/*
 * Exception carrying a Retrofit Response; its message is left null.
 */
package app.taltavan.util;

import retrofit2.Response;

public final class HttpErrorException extends Exception {
    public final Response response;

    public HttpErrorException(Response response) {
        this.response = response;
    }

}
