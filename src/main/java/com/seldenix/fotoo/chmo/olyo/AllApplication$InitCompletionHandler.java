package com.seldenix.fotoo.chmo.olyo;

import e.e.f0.b;

/**
 * Passed as the completion handler for the init task. The constructor keeps no reference to the
 * application.
 */
public class AllApplication$InitCompletionHandler implements b.a {
    public AllApplication$InitCompletionHandler(AllApplication application) {
    }
}
