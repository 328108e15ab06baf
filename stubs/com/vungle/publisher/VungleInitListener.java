// Stand-in for Vungle, which can't be had here: told how initialisation went.
package com.vungle.publisher;

public interface VungleInitListener
{
    void onSuccess();

    void onFailure(Throwable throwable);
}
