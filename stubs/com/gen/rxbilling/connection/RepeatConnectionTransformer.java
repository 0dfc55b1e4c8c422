// Stand-in for RxBilling's RepeatConnectionTransformer (com.gen.rxbilling, not served): not the
// original library. The original repeats a dropped connection to the Play billing service; the
// stand-in's connection cannot drop, so there is nothing to repeat.
package com.gen.rxbilling.connection;

public class RepeatConnectionTransformer {

    public RepeatConnectionTransformer() {
    }
}
