package filters;

import java.util.ArrayList;

/** Several filters applied together. */
public final class FilterGroup extends ArrayList<FilterGroup> {
}
