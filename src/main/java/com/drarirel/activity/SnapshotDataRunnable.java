/*
 * Runs on the UI thread with loaded snapshot text: empty text falls back to uploading local saves,
 * otherwise fromServer picks applyServerData plus a preferences commit, or loadDataFromGooglePlay.
 */
package com.drarirel.activity;

class SnapshotDataRunnable implements Runnable {
	final LoadSnapshotTask loadTask;
	final String json;

	SnapshotDataRunnable(LoadSnapshotTask task, String data) {
		this.loadTask = task;
		this.json = data;
	}

	public void run() {
		if (this.json.length() <= 0) {
			DashBoard.uploadSavedGames();
			this.loadTask.board.commitPreferencesDelayed();
		} else {
			if (this.loadTask.fromServer) {
				this.loadTask.board.applyServerData(this.json);
				this.loadTask.board.commitPreferencesDelayed();
			} else {
				this.loadTask.board.loadDataFromGooglePlay(this.json);
			}
		}

	}
}
