/*
 * Sends one heartbeat per run.
 */
package com.galvafen.gamedata.socket;

class HeartbeatTask implements Runnable {
    final HeartbeatScheduler owner;
    HeartbeatTask(HeartbeatScheduler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        // Exceptions are caught because an escaping one would stop scheduleWithFixedDelay from
        // running the task again.
        try {
            GameSocketClient.getInstance().sendHeartbeat();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
