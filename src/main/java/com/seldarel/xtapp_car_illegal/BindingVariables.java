package com.seldarel.xtapp_car_illegal;

/**
 * Binding variable ids of this module's row layouts (the generated BR): the checked-in
 * AdapterPeccancyPayBinding accepts only 5.
 */
public class BindingVariables {
    public static final int item = 5;
}
