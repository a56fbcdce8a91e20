/*
 * Loads the saved game named by DashBoard.savedGameName(0) from Play Games snapshots on a
 * background thread and hands its text to the UI thread. doInBackground takes the snapshot
 * directly on success, through DashBoard.resolveSnapshot on other failures, or falls back to
 * DashBoard.uploadSavedGames when there is nothing to read. The bytes read go both into
 * board.snapshotData and, as a String, into a SnapshotDataRunnable posted to DashBoard.uiHandler.
 */
package com.drarirel.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;
import com.drarirel.utils.DebugLog;

import java.io.IOException;

class LoadSnapshotTask extends AsyncTask<Void, Void, Integer> {
	final DashBoard board;
	final boolean fromServer;

	LoadSnapshotTask(DashBoard dashBoard, boolean fromServer) {
		this.board = dashBoard;
		this.fromServer = fromServer;
	}

	protected Integer doInBackground(Void... params) {
		// await() blocks until the open finishes, which is why this runs in doInBackground; the
		// true flag lets the open create the snapshot when it is absent.
		Snapshots.OpenSnapshotResult openResult = ((Snapshots.OpenSnapshotResult) Games.Snapshots
				.open(DashBoard.googleClient, DashBoard.savedGameName(0), true).await());
		DebugLog.log(">>DashBoard loadFromSnapshot >>> RESULT  >>> "
				+ openResult.getStatus().getStatusMessage() + " : "
				+ openResult.getStatus().getStatusCode());
		Snapshot snapshot = null;
		// Code 4000 is the branch logged as not found; snapshot stays null, so the null branch
		// below uploads and commits a second time.
		if (openResult.getStatus().getStatusCode() == 4000) {
			DebugLog.log(">>DashBoard Google Play Service >>> loadFromSnapshot >>> SNAPSHOT_NOT_FOUND");
			DashBoard.uploadSavedGames();
			this.board.commitPreferencesDelayed();
		} else if (openResult.getStatus().isSuccess()) {
			DebugLog.log(">>DashBoard Google Play Service >>> loadFromSnapshot >>> saved_games_load_success");
			snapshot = openResult.getSnapshot();
		} else {
			
			DebugLog.log(">>DashBoard Error while loading: " + openResult.getStatus().getStatusCode());
			DebugLog.log(">>DashBoard Error while loading: " + openResult.getStatus().getStatusMessage());
			DebugLog.log(">>DashBoard Google Play Service >>> loadFromSnapshot >>> STATUS_SNAPSHOT_CONFLICT");
			snapshot = DashBoard.resolveSnapshot(openResult, 0);
		}

		if (snapshot != null) {
			try {
				this.board.snapshotData = snapshot.getSnapshotContents().readFully();
				Games.Snapshots.discardAndClose(DashBoard.googleClient, snapshot);
				// Decodes with the platform default charset.
				String data = new String(this.board.snapshotData);
				DebugLog.log(">>DashBoard Google Play Service >>> loadFromSnapshot >>> Data >>> " + data);
				DebugLog.log("Google Play Service >>> loadFromSnapshot >>>  Name : "
						+ snapshot.getMetadata().getUniqueName());
				Bitmap coverImage = null;
				DebugLog.log("Google Play Service >>> loadFromSnapshot >>> CoverImage >>> " + coverImage);

				// The runnable runs on the UI thread 100 ms later, and this task's fromServer flag
				// decides which DashBoard method it calls.
				DashBoard.uiHandler.postDelayed(new SnapshotDataRunnable(this, data), 100L);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				DashBoard.uploadSavedGames();
				this.board.commitPreferencesDelayed();
			}
		} else {

			DebugLog.log(">>DashBoard Google Play Service >>> loadFromSnapshot >>>  SnapShot Null : " + snapshot);
			DashBoard.uploadSavedGames();
			this.board.commitPreferencesDelayed();
		}

		return openResult.getStatus().getStatusCode();
	}

	protected void onPostExecute(Integer status) {
		this.board.commitPreferencesDelayed();
	}
}
