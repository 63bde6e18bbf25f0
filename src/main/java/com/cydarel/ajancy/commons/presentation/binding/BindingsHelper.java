package com.cydarel.ajancy.commons.presentation.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * The bindings a presenter holds for the attached view; cleared when the view is detached.
 */
public class BindingsHelper {

    private final List<SessionBinding> bindings = new ArrayList<>();

    public void add(SessionBinding binding) {
        bindings.add(binding);
    }

    public void clear() {
        bindings.clear();
    }
}
