/*
 * Lazily creates one shared instance and has no other members; getInstance is synchronized, so
 * concurrent first calls still build only one instance.
 */
package com.sollalix.zhuishushenqi.db.ReadHistory;

public final class ReadHistoryManager {  
	
	private ReadHistoryManager(){}
	
	private static ReadHistoryManager instance;
    public synchronized static ReadHistoryManager getInstance() {
        if (instance == null) {
            instance = new ReadHistoryManager();
        }
        return instance;
    }
    
}
