/*
 * Interactor that holds only the event bus, which it hands to BaseInteractor, and reports
 * FetchSMSCodeInteractor as its name.
 */
package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;

public class FetchSmsCodeInteractor extends BaseInteractor {

    public FetchSmsCodeInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    public String getName() {
        return "FetchSMSCodeInteractor";
    }

    @Override
    public void execute() {


    }
}
