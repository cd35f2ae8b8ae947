/*
 * Tracks checkable g_2 elements by view id, with b holding the ids that are checked. a checks an
 * element and, when d is set, first unchecks the one already checked, so at most one stays
 * checked. e unchecks, except that with force it keeps the last checked element checked. b reports
 * checked ids in child order, and d forwards changes to the chip group's listener.
 */
package com.google.android.material.internal;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class b_2<T extends MaterialCheckable<T>> {
  /** Checkable elements keyed by their view id. */
  public final Map<Integer, T> a = new HashMap<>();

  /** Ids of the currently checked elements. */
  public final Set<Integer> b = new HashSet<>();

  /** Listener notified when the checked ids change. */
  public a_2 c;

  /**
   * When true, c reports the checked id and a unchecks it first, giving single selection.
   */
  public boolean d;

  public boolean e;

  /** Checks the given element, unchecking the one returned by {@link #c()} first. */
  public final boolean a(MaterialCheckable<T> checkable) {
    int id = checkable.getId();
    if (b.contains(id)) {
      return false;
    }
    // With d false, c returns -1 and a holds no -1 key for a plain view id, so nothing is
    // unchecked. Example: with d true and b={5}, checking 7 unchecks 5, and b becomes {7}.
    MaterialCheckable<T> previous = a.get(c());
    if (previous != null) {
      e(previous, false);
    }
    boolean added = b.add(id);
    if (!checkable.isChecked()) {
      checkable.setChecked(true);
    }
    return added;
  }

  /**
   * Get the list of ids which are currently checked in the group, in child order.
   *
   * @param group The group whose children are inspected.
   */
  public List<Integer> b(ViewGroup group) {
    // Works on a copy so the loop reads a fixed snapshot of b.
    Set<Integer> concreteCheckedIds = new HashSet<>(b);
    List<Integer> checkedIds = new ArrayList<>();

    // Iterate all the children; keep the checkable ones whose id is checked.
    int childCount = group.getChildCount();
    for (int index = 0; index < childCount; index++) {
      View view = group.getChildAt(index);
      if (view instanceof MaterialCheckable) {
        if (concreteCheckedIds.contains(view.getId())) {
          checkedIds.add(view.getId());
        }
      }
    }
    return checkedIds;
  }

  /** Returns the checked id when {@link #d} is set and an id is checked, otherwise -1. */
  public int c() {
    // With d set, b holds at most one id, so the first one found is the only one.
    return d && !b.isEmpty()
            ? ((Integer) b.iterator().next())
            : -1;
  }

  /** Forwards the checked ids to the listener. */
  public final void d() {
    a_2 listener = this.c;
    if (listener != null) {
      listener.a(new HashSet<>(b));
    }
  }

  public final boolean e(MaterialCheckable<T> selectable, boolean force) {
    int id = selectable.getId();
    if (!b.contains(id)) {
      return false;
    }
    // Example: with b={3} and force true, unchecking 3 sets it checked again and returns false, so
    // one element always stays selected.
    if (force && b.size() == 1 && b.contains(id)) {
      // Keep reselecting the selectable in case the user tried to unselect it.
      selectable.setChecked(true);
      return false;
    }

    boolean contained = b.remove(id);
    if (selectable.isChecked()) {
      selectable.setChecked(false);
    }
    return contained;
  }

  public interface a_2 { void a(Set<Integer> checkedIds); }
}
