/*
 * Holds the API reply; the inner success member stays a raw Gson JsonObject, so callers read
 * fields such as status by name.
 */
package com.dallevio.mainmenu.model;

import com.google.gson.JsonObject;

/**
 * The API's answer: {"response": {"success": {"status": "success", "tag": "..."}}}.
 */
public class ResponseModel {

    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private JsonObject success;

        public JsonObject getSuccess() {
            return success;
        }
    }
}
