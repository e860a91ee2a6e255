package com.lorverio.core.model.user;

import java.util.List;

/**
 * Send targets of a teacher (/feed/get_send_targets): the groups and the children of the class.
 */
public class StudentGroupList {

    private List<StudentGroup> student_groups;
    private List<Student> students;

    public List<StudentGroup> getStudent_groups() {
        return student_groups;
    }

    public List<Student> getStudents() {
        return students;
    }
}
