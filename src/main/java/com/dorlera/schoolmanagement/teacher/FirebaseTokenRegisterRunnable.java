/*
 * Runnable, started on its own thread by SplashStartupRunnable, that drops the current Firebase
 * instance ID and then asks for a token again.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

class FirebaseTokenRegisterRunnable implements Runnable
{
    final SplashStartupRunnable owner;

    FirebaseTokenRegisterRunnable(SplashStartupRunnable owner)
    {
        this.owner = owner;
    }
    @Override
    public void run()
    {
        try
        {
            // deleteInstanceId() blocks on network work, which is why this runs off the main
            // thread; an IOException is only printed.
            FirebaseInstanceId.getInstance().deleteInstanceId();
            FirebaseInstanceId.getInstance().getToken();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
