package com.tellazo.friends;

import com.tellazo.Data;
import com.tellazo.util.CloudMessageCodec;

/**
 * Replaces Data.friends with the server list, minus rejected friends.
 */
class FriendListParseThread extends Thread{
		final FriendListCallback callback;
		private final String json;

		FriendListParseThread(FriendListCallback callback,String json){
			this.callback=callback;
			this.json=json;
			}
		@Override
		public void run() {  
		    //解析数据				           		    
		   CloudMessageCodec parser=new CloudMessageCodec(json);
		   // A null result, or one containing "NO", sends nothing and leaves Data.friends as it was.
		   if(parser.getResult()!=null&&!parser.getResult().contains("NO")){
		       if(parser.getFriendEntries()!=null){		            	
		            	Data.friends=parser.getFriendEntries();		            	
		            	for(int index=0;index<Data.friends.size();index++)
		            	{
		            		if(Data.friends.get(index).getStatus().equals("-1")){
		            			Data.friends.remove(index);
		            			// Steps back after removing so the next entry, now at this index,
		            			// is still checked; with statuses "-1","-1","1" both rejections
		            			// go.
		            			index--;
		            		}
		            		
		            	}
		            	
		      }
		      callback.owner.handler.sendMessage(callback.owner.handler.obtainMessage(1));			   
		   }
		   
		   

		}  
		

}
