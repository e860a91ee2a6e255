/*
 * Hands out the binding for AnswerEmailActivity: bind builds an AnswerEmailActivity_ViewBinding
 * that fills the target's view fields from source.
 */
package com.lorverio.core.mvp.ui.answeremail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class  AnswerEmailActivity_ViewBinder implements ViewBinder<AnswerEmailActivity>{
    @Override
    public Unbinder bind(Finder finder, AnswerEmailActivity target, Object source) {
        return new AnswerEmailActivity_ViewBinding<>(target, finder, source);
    }
}
