/*
 * Sends JSON typed into an input dialog as a chat message of the type the JSON names.
 */
package com.dalveren.app.ui.chat2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.dialog.InputDialogCallback;
import com.dalveren.sdk.modules.chat.ChatSdkManager;

public class RawMessageCallback implements InputDialogCallback {

    public final ChatPresenter presenter;

    public RawMessageCallback(ChatPresenter chatPresenter) {
        presenter = chatPresenter;
    }

    @Override
    public void onConfirm(String jsonString) {
        try {
            // Expects an object with an int field type and an object field data.
            JsonObject rawObject = JsonParser.parseString(jsonString).getAsJsonObject();
            int type = rawObject.get("type").getAsInt();
            // The registry entry for the type supplies the parser that turns data into a message
            // payload.
            ChatSdkManager.MessageRegistry.Entry parser = ChatSdkManager.getInstance()
                    .messageRegistry
                    .get(type);
            // data is turned back into text because the parser takes a string. The payload goes
            // with id 0 to the presenter's main chat, along with its current intention and source.
            presenter.getChatPinParam().send(0L, presenter.getMainChatId(), presenter.getIntention(), type,
                    parser.parser.parse(rawObject.get("data").getAsJsonObject().toString()), presenter.getSource());
        } catch (Exception ignored) {
            ToastManager.instance
                    .showToastInternal("Wrong Format!!", null);
        }
    }

    /**
     * Cancelling sends nothing.
     */
    @Override
    public void onCancel() {

    }
}
