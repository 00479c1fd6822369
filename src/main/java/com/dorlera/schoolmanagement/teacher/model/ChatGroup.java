/*
 * Describes one chat group by id, name and a member string, plus an index and a selection flag.
 * The empty constructor keeps every default. The three-argument one sets id, name and members,
 * leaving IndexNo at 0, Selected at false and LastUpdatedTime at "".
 */
package com.dorlera.schoolmanagement.teacher.model;

public class ChatGroup {
    private int IndexNo=0;
    private String ChatGroupId="", ChatGroupName="", ChatGroupMember="", LastUpdatedTime="";
    /**
     * Selected is a boxed Boolean, so setSelected(null) is accepted and getSelected then returns
     * null. Unboxing that value in a condition would throw.
     */
    private Boolean Selected=false;

    public ChatGroup(){}

    public String getChatGroupMember() {
        return ChatGroupMember;
    }

    public String getChatGroupName() {
        return ChatGroupName;
    }

    public int getIndexNo() {
        return IndexNo;
    }

    public Boolean getSelected() {
        return Selected;
    }

    public String getChatGroupId() {
        return ChatGroupId;
    }

    public void setChatGroupMember(String chatGroupMember) {
        ChatGroupMember = chatGroupMember;
    }

    public void setChatGroupName(String chatGroupName) {
        ChatGroupName = chatGroupName;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        LastUpdatedTime = lastUpdatedTime;
    }

    public void setChatGroupId(String chatGroupId) {
        ChatGroupId = chatGroupId;
    }


    public void setIndexNo(int indexNo) {
        IndexNo = indexNo;
    }

    public void setSelected(Boolean selected) {
        Selected = selected;
    }

    /**
     * Members is stored as one string; no splitting into separate members happens here.
     */
    public ChatGroup(String Id, String Name, String Members){
        ChatGroupId=Id;
        ChatGroupName=Name;
        ChatGroupMember=Members;
    }
}
