/*
 * StudentGroup is a mutable group of children, holding an id, a name and a Student list. Unlike
 * the response-only models, it has setters, so it can be built or edited in the app.
 */
package com.lorverio.core.model.user;

import java.util.List;

/**
 * A group of children that a teacher made in the class.
 */
public class StudentGroup {

    private Long student_group_id;
    private String name;
    private List<Student> students;

    public Long getStudent_group_id() {
        return student_group_id;
    }

    public void setStudent_group_id(Long student_group_id) {
        this.student_group_id = student_group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Student> getStudents() {
        return students;
    }

    /**
     * setStudents stores the given list reference itself, so later changes to that list show in
     * the group.
     */
    public void setStudents(List<Student> students) {
        this.students = students;
    }
}
