/*
 * Click handler that calls insertTodo on the EditActivity's editor, which is read at click time
 * rather than at construction.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class InsertTodoClickListener implements View.OnClickListener{
    final EditActivity activity;
    InsertTodoClickListener(EditActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.editor.insertTodo();
    }
}
