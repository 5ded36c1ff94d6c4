package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Moves the floating header with the finger and treats a release with almost no movement as a tap.
 */
class PopoutDragListener implements View.OnTouchListener {
    final PopoutActivity activity;
    final WindowManager.LayoutParams layoutParams;

    private int lastAction;
    private int startParamX;
    private int startParamY;
    private float downRawX;
    private float downRawY;

    PopoutDragListener(PopoutActivity context, WindowManager.LayoutParams params) {
        activity = context;
        layoutParams = params;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //remember the initial position.
                startParamX = layoutParams.x;
                startParamY = layoutParams.y;
                //get the touch location
                downRawX = motionEvent.getRawX();
                downRawY = motionEvent.getRawY();
                lastAction = motionEvent.getAction();
                return true;
            // A release counts as a tap when no move came in between, or when the finger moved
            // under 4 pixels on each axis. For example, a 3px drift still closes the popout.
            case MotionEvent.ACTION_UP:
                //As we implemented on touch listener with ACTION_MOVE,
                //we have to check if the previous action was ACTION_DOWN
                //to identify if the user clicked the view or not.
                if (lastAction == MotionEvent.ACTION_DOWN || (Math.abs(motionEvent.getRawX() - downRawX) < 4 && Math.abs(motionEvent.getRawY() - downRawY) < 4)) {
                    //Open the character screen on a click without movement.
                    if (downRawX == motionEvent.getRawX() && downRawY == motionEvent.getRawY()) {
                        // Only a release at exactly the down point opens the character. A small
                        // drift just closes the popout.
                        Intent openIntent = new Intent(activity, CharacterNavigationActivity.class);
                        openIntent.putExtra("character_id", activity.characterId);
                        openIntent.putExtra("item_id", -2);
                        // The popout calls stopSelf, so this runs from a service context, and
                        // starting an activity from there needs NEW_TASK.
                        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(openIntent);
                    }
                    activity.stopSelf();
                }
                lastAction = motionEvent.getAction();
                return true;
            case MotionEvent.ACTION_MOVE:
                //Calculate the X and Y coordinates of the view.
                layoutParams.x = startParamX + (int) (motionEvent.getRawX() - downRawX);
                layoutParams.y = startParamY + (int) (motionEvent.getRawY() - downRawY);
                //Update the layout with new X & Y coordinates
                activity.windowManager.updateViewLayout(activity.headerView, layoutParams);
                lastAction = motionEvent.getAction();
                return true;
        }
        // Other actions are not consumed.
        return false;
    }
}
