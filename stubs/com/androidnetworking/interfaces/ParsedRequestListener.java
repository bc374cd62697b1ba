// Stand-in for Fast Android Networking's ParsedRequestListener (library not served): only the members this app uses.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {

    void onResponse(T response);

    void onError(ANError anError);
}
